/*
 * Detail screen for one service taken from the arguments: image, name, HTML description with a
 * translate button, and call and mail actions. Call and mail are hidden when the service has no
 * phone or no email. Call opens the phone dialer and mail pushes SendMailFragment for the same
 * service. Photo results from activity callbacks go to a listener set from outside through
 * setImageInterface.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedDescriptionTextView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.dialog.ChoosePhotoDialog;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.TranslateListener;
import com.melrorel.washingtondc.R;

public class ServiceFragment extends BaseFragment {
    private ResourceImageView image;
    private TypefacedTextView name;
    private TypefacedTextView tel;
    private TypefacedDescriptionTextView desc;
    private ServiceEntity entity;
    private View view;
    private ImageListener imageListener;
    private View telView;

    /**
     * The only place imageListener is set here; until it is called, photo results in
     * onActivityResult are ignored.
     */
    public void setImageInterface(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public static final ServiceFragment newInstance(ServiceEntity object) {
        ServiceFragment f = new ServiceFragment();
        Bundle b = new Bundle();

        b.putSerializable("service_entity", object);
        f.setArguments(b);

        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments entity stays null, and createContentView then leaves the fields
        // unfilled.
        if (getArguments() != null) {
            entity = (ServiceEntity) getArguments().getSerializable("service_entity");
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.service_fragment, container, false);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar_layout);
        // The collapsing toolbar is optional in the layout; when present, its collapsed colour is
        // the app's main colour.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        }
        name = (TypefacedTextView) view.findViewById(R.id.name);
        tel = (TypefacedTextView) view.findViewById(R.id.call_nr);
        desc = (TypefacedDescriptionTextView) view.findViewById(R.id.description);
        image = (ResourceImageView) view.findViewById(R.id.image);
        telView = view.findViewById(R.id.call);
        view.findViewById(R.id.send_mail).setOnClickListener(this);
        FragmentHelper.analytic(this, "service.details.screen");

        telView.setOnClickListener(this);
        if (entity != null) {
            // The default image is set before the branch, so it is in place whether the feature
            // image is shown or cleared.
            image.setDefaultImage(R.drawable.bigservices_with_mask);
            if (entity.getIcon() != null && entity.getIcon().getFeature() != null) {
                image.setImageResource(entity.getIcon().getFeature());
            } else
                image.clear();

            name.setText(entity.getName());
            desc.setText(convertToHTML(entity.getDescription()));
            TranslateButton translateButton = view.findViewById(R.id.b_translate);
            // Translations come back as HTML and replace the description text.
            translateButton.initValue(entity, new TranslateListener() {
                @Override
                public void onTranslate(LANGUAGE_TO_TRANSLATE language, String html) {
                    safeSetTextInTextHolder(desc, convertToHTML(html).toString());
                }
            });

            // Mail is offered only for a non-null, non-empty email address.
            if (entity.getEmail() != null && !entity.getEmail().equals("")) {
                view.findViewById(R.id.send_mail).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.send_mail).setVisibility(View.GONE);
            }

            if (entity.getPhone() != null && !entity.getPhone().equals("")) {

                tel.setText(entity.getPhone());

            } else {
                // No phone hides both the call row and the v1 view next to it.
                telView.setVisibility(View.GONE);
                view.findViewById(R.id.v1).setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.call:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // A "+" is put in front of the stored number, so the phone "123" becomes
                // "tel:+123"; ACTION_DIAL only opens the dialer and does not place the call.
                dialIntent.setData(Uri.parse("tel:+" + entity.getPhone()));
                startActivity(dialIntent);
                break;
            case R.id.send_mail:
                addPage(SendMailFragment.newInstance(entity));
                break;
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3385: photo picked from gallery, 3386: photo taken with camera
        if (requestCode == ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (null != imageListener) {
                imageListener.onPhotoPicked(uri);
            }
        } else if (requestCode == ChoosePhotoDialog.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (null != imageListener) {
                imageListener.onPhotoTaken();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
