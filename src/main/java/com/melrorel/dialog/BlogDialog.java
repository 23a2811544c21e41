/*
 * Dialog that lists blog posts supplied by the caller and opens the chosen one as a
 * BlogPostFragment page inside the given fragment. The list is filled once in onCreate from the
 * posts passed to the constructor. Tapping a row whose tag is a BlogRealmModel adds the post page
 * with that post's id under the "entity" key, then dismisses.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melrorel.adapters.BlogAdapter;
import com.melrorel.entities.realm.BlogRealmModel;
import com.melrorel.fragment.BlogPostFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class BlogDialog extends Dialog implements View.OnClickListener, AdapterView
        .OnItemClickListener {
    private Fragment fragment;
    private ListView blogList;
    private BlogAdapter adapter;
    private transient ArrayList<BlogRealmModel> blog;

    public BlogDialog(Context context, Fragment fragment, ArrayList<BlogRealmModel> blog) {
        super(context, R.style.InfoDialog);
        this.fragment = fragment;
        this.blog = blog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_dialog);
        findViewById(R.id.close).setOnClickListener(this);
        // A transparent window background lets the layout's own shape show instead of the theme's
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        blogList = (ListView) findViewById(R.id.blog_list);
        blogList.setAdapter(adapter = new BlogAdapter(LayoutInflater.from(getContext())));
        blogList.setOnItemClickListener(this);

        // A null list leaves the adapter empty.
        if (blog != null)
            adapter.refresh(blog);

        ViewGroup.LayoutParams listLayoutParams = blogList.getLayoutParams();

        // The list height is fixed at 60% of the device's full display height regardless of the
        // number of posts; for example, 2000 px gives 1200 px.
        listLayoutParams.height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels *
                0.6);

        blogList.setLayoutParams(listLayoutParams);
        blogList.requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close)
            dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows carry their post in the view tag; a row without one is ignored and the dialog stays
        // open.
        if (view.getTag() != null && view.getTag() instanceof BlogRealmModel) {
            FragmentHelper.addPage(fragment, new BlogPostFragment(), "entity", ((BlogRealmModel)
                    view.getTag()).getId());
            dismiss();
        }
    }
}
