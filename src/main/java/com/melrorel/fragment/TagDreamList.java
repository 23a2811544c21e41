/*
 * Lists the dreams attached to one tag or icon and keeps their statuses in step with actions taken
 * on them. The id and a type flag, 0 for a TagEntity and 1 for a DreamIconRealmModel, travel in
 * the arguments, and createContentView reads them and fetches the list through WSTagDream. Row
 * actions go through an OnClickDreamList built with this fragment as its listeners: add and
 * check-off responses update the matching row in place, while a removal reloads the whole list
 * through WSEmpty's callback. Network callbacks post their work to the UI thread and do nothing
 * once the fragment has no activity.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.TagEntity;
import com.melrorel.entities.realm.DreamIconRealmModel;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSEmpty;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSTagDream;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TagDreamList extends BaseFragment implements WSTagDream.WsTagDreamInterface, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, ChangeDreamStatusInterface, WSEmpty.EmptyResponse,  RemoveDreamFromList {

    private NewCategoryListAdapter recommendedAdapter;
    private ListView list;

    private DreamEntity dream;

    /**
     * Set from the arguments in createContentView and reused by callWS, so a reload asks for the
     * same tag and type.
     */
    private int tagId;
    private int type;
    private String name;

    /**
     * Type 1 marks an icon; both factories store the id under "key".
     */
    public static TagDreamList newInstance(DreamIconRealmModel dream) {
        TagDreamList fragment = new TagDreamList();
        Bundle bundle = new Bundle();
        bundle.putString("name", dream.getName());
        bundle.putInt("key", dream.getId());
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TagDreamList newInstance(TagEntity dream) {
        TagDreamList fragment = new TagDreamList();
        Bundle bundle = new Bundle();
        bundle.putString("name", dream.getName());
        bundle.putInt("key", dream.getId());
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        // Falls back to the generic tag string when no name was passed or it is empty.
        return name != null && name.length() > 0 ? name : getString(R.string.tag);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tag_dream_list, container, false);
        // Without arguments, tagId and type keep their default 0 and the fetch still runs with
        // them.
        if(getArguments() != null){
            tagId = getArguments().getInt("key");
            type = getArguments().getInt("type");
            name = getArguments().getString("name");
            if(name != null && name.length() > 0) {
                getTitle(null);
            }
        }

        new WSAsync(FragmentHelper.getProgress(this), new WSTagDream(this.getContext(), this, tagId, type)).execute();

        list = view.findViewById(R.id.all_list);

        recommendedAdapter = new NewCategoryListAdapter(getActivity(), inflater, this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this), null);
        list.setAdapter(recommendedAdapter);

        return view;
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

    /**
     * Replaces the adapter's rows with the fetched dreams.
     */
    @Override
    public void wsTagDream(ArrayList<DreamEntity> listDream) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                recommendedAdapter.refresh(listDream);
            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, String error, DreamEntity entity) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // Every row whose id matches gets status 5 and the adapter redraws; on failure
                    // an error dialog shows the returned message, or a generic one when the
                    // message is null.
                    for (int i = 0; i < recommendedAdapter.getTab().size(); i++) {
                        if (recommendedAdapter.getTab().get(i).getId() == entity.getId()) {
                            recommendedAdapter.getTab().get(i).setStatus(getActivity(), 5);
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("");
                    dialog.setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(boolean success, String error, boolean upTbbCheckoffs, DreamEntity entity) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // Same handling as the add response, but the matching rows move to
                    // DreamHelper.COMPLETED_STATUS.
                    for (int i = 0; i < recommendedAdapter.getTab().size(); i++) {
                        if (recommendedAdapter.getTab().get(i).getId() == entity.getId()) {
                            recommendedAdapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("");
                    dialog.setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void removeFromListResponse(boolean success, String error, DreamEntity entity) {

    }

    /**
     * Copies the status and icons of a dream changed elsewhere onto the first row with the same
     * id, then stops; nothing happens if no row matches or the adapter is not built yet.
     */
    @Override
    public void onDreamChange(DreamEntity entity) {
        if (recommendedAdapter != null) {
            for (int i = 0; i < recommendedAdapter.getCount(); i++) {
                DreamEntity dream = (DreamEntity) recommendedAdapter.getItem(i);
                if (dream.getId() == entity.getId()) {

                    dream.setStatus(getActivity(), entity.getStatus());
                    dream.setIcon(entity.getIcon());
                    dream.setIconArray(entity.geticonArray());
                    recommendedAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Reached through the WSEmpty task queued after a removal; refetching the list is how the
     * removed dream leaves it.
     */
    @Override
    public void emptyResponse() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                callWS();
            });
        }
    }

    @Override
    public void updateWS() {

    }

    private void callWS() {

        new WSAsync(FragmentHelper.getProgress(this), new WSTagDream(this.getContext(), this, tagId, type)).execute();

    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        // Both tasks go to one WSAsync, and the WSEmpty step calls back emptyResponse, which
        // reloads the list.
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dream.getId(),this, "food.and.drinks.screen"), new WSEmpty(getActivity(), this)).execute();
    }
}
