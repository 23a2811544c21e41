/*
 * Shows a list of users, read from the fragment arguments under "entity", as an
 * ExpandableFriendsView built in onCreateView together with an option listener supplied through
 * setOptionListener.
 */
package com.melrorel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorel.component.ExpandableFriendsView;
import com.melrorel.entities.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleFriendPage extends Fragment implements Serializable {

    private ArrayList<UserEntity> arr;
    private ExpandableFriendsView.expandableOption optionListener;

    /**
     * The listener lives only in this field, not in the arguments, and is passed to the view when
     * the view is built, so it must be set before onCreateView runs.
     */
    public void setOptionListener(ExpandableFriendsView.expandableOption optionListener)
    {
        this.optionListener = optionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // A missing key leaves arr null, and a value of another type fails the cast and is
                // only logged; in both cases the view is built with a null list.
                arr = (ArrayList<UserEntity>) getArguments().getSerializable("entity");
            } catch (Exception e) {
                Log.e("exceptionFriendsFrag", e.toString());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ExpandableFriendsView friendsView = new ExpandableFriendsView(this.getContext(), arr, optionListener);
        friendsView.setForegroundGravity(Gravity.CENTER);
        return friendsView;
    }
}
