/*
 * Shows one news item. The news id is read from the fragment arguments and looked up in the local
 * Realm cache, then used to request the item's details and its comments through WSAsync. The
 * response callbacks post their UI work with runOnUiThread: they fill the title, date, description
 * and banner, the link rows, the related-dream cells and the blog navbar button. The comment list
 * and the add-comment box open and close with a vertical scale animation, and two boolean flags
 * record whether each one is open. A single onClick routes taps on dream cells, navbar buttons and
 * comment buttons.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.melrorel.activity.MainActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrorel.adapters.NewsLinkAdapter;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefaceHelper;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.dialog.BlogDialog;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.CommentsEntity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.BlogRealmModel;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSComments;
import com.melrorel.ws.WSNewsDetails;
import com.melrorel.ws.WSSendComment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own listener for the three web-service callbacks, for taps on link rows, and
 * (through BaseFragment) for plain view clicks.
 */
public class NewsFragment extends BaseFragment implements WSNewsDetails.WSNewsDetailsResponse, WSComments.WSCommentsResponse, WSSendComment.WSSendCommentResponse, AdapterView.OnItemClickListener {
    private NewsLinkAdapter adapter_link = null;
    private ListView linkList = null;
    private LinearLayout commentsList;
    private Button showComments;
    private Button addComments;
    private LinearLayout addCommentBox;
    private Button addcomm;
    /**
     * True while commentsList is expanded; scaleView calls flip it so it stays in step with the
     * view's visibility.
     */
    private boolean isCommentShow = false;
    /**
     * True while addCommentBox is expanded; the addComments button label switches between add and
     * hide to match.
     */
    private boolean isAddCommentShow = false;
    private EditText comText;
    /**
     * The cached copy of the item, or null when the Realm lookup finds nothing; share prefers it
     * over the fetched detail.
     */
    private NewsRealmModel entity = null;
    private DreamEntity dreams = null;
    /**
     * The news id sent with every request; it stays 0 if the arguments carry no "news_id".
     */
    private int id;
    private CategoryRealmModel realm;
    private TextView baner;
    /**
     * Set by responseWSNewsDetails before any UI work is posted, so link-row taps can read its
     * category.
     */
    private NewsRealmModel detail = null;
    private TextView date;
    private TextView descriptions;
    private ResourceImageView banerImage;
    private NestedScrollView scrollv;
    private List<String> mStrings;
    private Bundle it_dr;
    private Bundle b;
    /**
     * Holds the external article link, set only when the item has one and the device is online;
     * the "Full Article" row opens it.
     */
    private String url;
    private View content;
    /**
     * Stays null until a details response carries a non-empty blog list; refresh uses null to hide
     * the blog button.
     */
    private ArrayList<BlogRealmModel> blog = null;

    public NewsFragment() {
    }

    /**
     * Stores the id under "news_id", the key createContentView reads back.
     */
    public static NewsFragment newInstance(int table_id) {
        Bundle arguments = new Bundle();
        arguments.putInt("news_id", table_id);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Adds a share icon to the navbar; onClick handles it under R.id.share_icon.
     */
    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.share_icon};
    }

    /**
     * Adds the blog text button, which stays hidden until refresh finds blog data.
     */
    @Override
    public int[] getExtraTextButtonIds() {
        return new int[]{R.id.blogText};
    }

    /**
     * One label entry, matching the single text-button id above.
     */
    @Override
    public int[] getExtraTextButtonText() {
        return new int[]{R.string.blog};
    }

    /**
     * Called again from responseWSNewsDetails once blog data arrives. Before that, blog is null
     * and the button stays GONE. The lookup can return null when no navbar button exists, so the
     * result is checked first.
     */
    @Override
    public void refresh() {
        View blogBtn = findExtraNavbarButton(R.id.blogText);
        if (blogBtn != null) {
            if (blog != null) {
                blogBtn.setVisibility(View.VISIBLE);
            } else {
                blogBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.news_fragment_new, container, false);
        FragmentHelper.analytic(this, "news.list.screen");
        commentsList = content.findViewById(R.id.commentsList);
        baner = content.findViewById(R.id.baner);
        date = content.findViewById(R.id.date);
        descriptions = content.findViewById(R.id.descriptions);
        scrollv = content.findViewById(R.id.scrollV);

        CollapsingToolbarLayout collapsingToolbarLayout = content.findViewById(R.id.collapsing_toolbar_layout);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        }

        // This local b shadows the field of the same name; only the arguments bundle is read here.
        Bundle b = getArguments();
        if (b != null && b.containsKey("news_id")) {
            // Prefers the id stored in the cached entity; with no cached entity, the raw argument
            // is used as the id.
            entity = RealmManager.getNewsItem(b.getInt("news_id"));
            if (entity != null) {
                id = entity.getId();
            } else {
                id = b.getInt("news_id");
            }
        }
        showComments = content.findViewById(R.id.showComments);
        showComments.setOnClickListener(this);

        // The add-comment controls are wired only when the device is online and the user is logged
        // in. Otherwise comText, addcomm, addCommentBox and addComments stay null, and their click
        // cases can never be reached.
        if (!isOffLine()) {
            if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                comText = content.findViewById(R.id.comText);
                addcomm = content.findViewById(R.id.addcomm);
                addcomm.setOnClickListener(this);
                addCommentBox = content.findViewById(R.id.addCommentBox);
                // Scaling from 1 to 0 with hide set collapses the box, and it turns GONE when the
                // 500 ms animation ends, so it starts closed.
                scaleView(addCommentBox, 1f, 0f, true);
                View commentsView = content.findViewById(R.id.commentsButtonsView);
                commentsView.setVisibility(View.VISIBLE);
                addComments = content.findViewById(R.id.addComments);
                addComments.setOnClickListener(this);
                addComments.setVisibility(View.VISIBLE);
            }
        }

        linkList = content.findViewById(R.id.linkList);
        linkList.setOnItemClickListener(this);
        // The adapter starts empty; responseWSNewsDetails later fills it with the link strings.
        adapter_link = new NewsLinkAdapter(inflater);
        linkList.setAdapter(adapter_link);

        // The id must be resolved above before this point, because both requests capture it when
        // they are created.
        new WSAsync(FragmentHelper.getProgress(this), new WSNewsDetails(getActivity(), this, id)).execute();
        getcomment();

        banerImage = content.findViewById(R.id.banerImage);
        FragmentHelper.analytic(this, "news.screen");
        return content;
    }

    /**
     * Requests comments only when Companions.isHideTBLogin() is true. It is also called after a
     * comment is sent successfully, to reload the list.
     */
    private void getcomment() {
        if (Companions.isHideTBLogin()) {
            new WSAsync(FragmentHelper.getProgress(this), new WSComments(getActivity(), this, id)).execute();

        }
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    /**
     * Inflates one t2d_on_news_cell per dream and appends it to related_t2d_list. Each cell is
     * tagged with its DreamEntity so onClick can tell it apart from the buttons.
     */
    private void addDreamToView(final ArrayList<DreamEntity> dreamEntityArrayList) {

        LinearLayout related_t2d_list = (LinearLayout) content.findViewById(R.id.related_t2d_list);
        for (int i = 0; i < dreamEntityArrayList.size(); i++) {
            View layout = getActivity().getLayoutInflater().inflate(R.layout.t2d_on_news_cell, null);

            DreamEntity oc = dreamEntityArrayList.get(i);
            TextView n = ((TextView) layout.findViewById(R.id.name));
            ResourceExtImageView image = layout.findViewById(com.facebook.R.id.image);
            // With an image URL, a placeholder is set as the default before the URL loads; without
            // one, the placeholder is shown directly.
            if (oc.getImage() != null) {
                image.setDefaultImage(0, R.drawable.noimage160);
                image.setImageUrl(oc.getImage());
            } else
                image.setImageResource(R.drawable.noimage160);
            // A null dream name shows as an empty label instead of the text "null".
            String name = (oc.getName() == null) ? "" : oc.getName();
            n.setText(name);
            layout.setTag(oc);
            layout.setOnClickListener(this);

            related_t2d_list.addView(layout);

        }
    }

    /**
     * Rebuilds the comment views from the response. An empty list returns without touching the
     * views, so any comments shown earlier stay.
     */
    @Override
    public void responseWSComments(final ArrayList<CommentsEntity> list) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!list.isEmpty()) {
                    if (commentsList != null && showComments != null) {
                        // Clearing first means a reload after sending a comment replaces the old
                        // rows instead of adding to them.
                        commentsList.removeAllViews();
                        for (int i = 0; i < list.size(); i++) {
                            LinearLayout commentLayout = new LinearLayout(getActivity());
                            // The height of 200 is raw pixels, not dp, so each comment row is
                            // fixed at 200 px on every screen density.
                            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    200
                            );
                            commentLayout.setOrientation(LinearLayout.VERTICAL);
                            commentLayout.setLayoutParams(param);

                            TypefacedTextView person = new TypefacedTextView(getActivity());
                            person.setText(list.get(i).getAuthor());
                            person.setTypefaceName(TypefaceHelper.TypefaceName.tf_regular);
                            commentLayout.addView(person);

                            TypefacedTextView date = new TypefacedTextView(getActivity());
                            // A submit date of 0 counts as missing and shows an empty string. Any
                            // other value is passed as a number, which DateFormat.format reads as
                            // epoch milliseconds and renders in the default locale's medium date
                            // style.
                            String string = (list.get(i).getSubmit_date() == 0) ? "" : DateFormat.getDateInstance().format(list.get(i).getSubmit_date());
                            date.setText(string);
                            date.setGravity(Gravity.RIGHT);
                            date.setTypefaceName(TypefaceHelper.TypefaceName.tf_light);
                            commentLayout.addView(date);

                            TypefacedTextView commentText = new TypefacedTextView(getActivity());
                            commentText.setText(list.get(i).getComment());
                            commentText.setTypefaceName(TypefaceHelper.TypefaceName.tf_light);
                            commentLayout.addView(commentText);

                            // The New Zealand target draws all three texts in white; other targets
                            // use the first colour for the author, light grey for the date and
                            // black for the body.
                            if (Target.isNewZealand()) {
                                person.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                date.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                commentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            } else {
                                person.setTextColor(ContextCompat.getColor(getActivity(), R.color.first_color));
                                date.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
                                commentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            }
                            commentsList.addView(commentLayout);
                        }

                        // The outer isEmpty check already makes this true here, so the buttons row
                        // and showComments are made visible on every non-empty response.
                        if (list.size() > 0) {
                            if (content != null && content.findViewById(R.id.commentsButtonsView) != null) {
                                content.findViewById(R.id.commentsButtonsView).setVisibility(View.VISIBLE);
                            }
                            showComments.setVisibility(View.VISIBLE);
                        }
                        // If the list was open during a reload, it is collapsed and the flag is
                        // cleared, so the next showComments tap expands it again.
                        if (isCommentShow) {
                            scaleView(commentsList, 1f, 0f, isCommentShow);
                            isCommentShow = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Scales only the Y axis, with the pivot at the view's own top-left, so the view shrinks or
     * grows from its top edge. Pass hide = true to shrink (fromY 1, toY 0) and hide = false to
     * grow (0 to 1).
     */
    public void scaleView(final View target, float fromY, float toY, final Boolean hide) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                fromY, toY, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(500);
        target.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Growing needs the view VISIBLE before the first frame; otherwise a GONE view
                // would animate unseen.
                if (!hide) {
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Hiding waits until the end so the shrink can be seen; after that, GONE gives the
                // space back to the layout.
                if (hide) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Dream cells are checked first, by their tag. Every other view is dispatched by its id.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof DreamEntity) {
            dreams = (DreamEntity) v.getTag();
            // The festival page opens only when the dream has a non-empty festival path and the
            // target allows festivals. The path is appended to the bundled asset folder and passed
            // to MainActivity as customLaunchUrl.
            if ((dreams.getFestival_url() != null) && (dreams.getFestival_url().length() > 0) &&
                    (Target.showFestival())) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreams.getFestival_url());
                startActivity(intent);
            } else {
                // Without a festival page, the limited dream page is used only when both the dream
                // and the companion config enable limited features; otherwise the full dream page
                // opens.
                if (dreams.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature()) {
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreams.getId()));
                } else {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreams.getId()));
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.share_icon:
                    // Prefers the cached entity and falls back to the fetched detail; while both
                    // are null, the tap does nothing.
                    NewsRealmModel shareItem = (entity != null) ? entity : detail;
                    if (shareItem != null) {
                        FragmentHelper.share(shareItem.getPhotoUrl(), shareItem.getName(), shareItem.getDescription(), this, getActivity());
                    }
                    break;
                case R.id.addcomm:
                    // The comment is sent with the news id and the current session id. The box
                    // collapses and the text clears right away, without waiting for the result;
                    // responseWSSendComment reloads the list on success.
                    new WSAsync(FragmentHelper.getProgress(this), new WSSendComment(getActivity(), this, comText.getText().toString(), id, TBSession.getInstance(getActivity()).getSessionId())).execute();
                    scaleView(addCommentBox, 1f, 0f, true);
                    isAddCommentShow = false;
                    addComments.setText(getString(R.string.add_comment));
                    comText.setText("");
                    break;
                case R.id.addComments:
                    if (isAddCommentShow) {
                        // The open flag is passed as hide: true collapses an open box, and false
                        // (in the else branch) expands a closed one.
                        scaleView(addCommentBox, 1f, 0f, isAddCommentShow);
                        isAddCommentShow = false;
                        addComments.setText(getString(R.string.add_comment));
                    } else {
                        scaleView(addCommentBox, 0f, 1f, isAddCommentShow);
                        isAddCommentShow = true;
                        addComments.setText(getString(R.string.hide));
                    }
                    break;
                case R.id.showComments:
                    if (isCommentShow) {
                        // Same toggle as the add box: passing isCommentShow as hide picks collapse
                        // when the list is open and expand when it is closed.
                        scaleView(commentsList, 1f, 0f, isCommentShow);
                        isCommentShow = false;
                    } else {
                        scaleView(commentsList, 0f, 1f, isCommentShow);
                        isCommentShow = true;
                    }
                    break;
                case R.id.blogText:
                    // No break here, but the default case only breaks, so control leaves the
                    // switch either way.
                    new BlogDialog(getActivity(), this, blog).show();
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null && view.getTag() instanceof String && view.getTag().toString().equals("Full Article")) {
            new InternetDialog(getActivity(), url, null).show();
        } else if (view.getTag() != null && view.getTag() instanceof String && view.getTag().toString().equals("See Things to Do")) {
            FragmentHelper.addPage(this, new ToDoListDream(), it_dr);
        } else if (view.getTag() != null && view.getTag() instanceof String) {
            // Rows exist only after responseWSNewsDetails has set detail, so detail is available
            // when this runs.
            addPage(MapWithListFragment.newInstance(R.id.app_category, detail.getCategory().getId(), detail.getCategory_name()));
        }
    }

    /**
     * Assigns detail on the calling thread before posting, so onClick and onItemClick see it even
     * before the UI block runs.
     */
    @Override
    public void responseWSNewsDetails(final NewsRealmModel detail) {
        this.detail = detail;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (baner != null) {
                    baner.setText(detail.getName());
                }
                // The pattern gives day, short month name and four-digit year in the device
                // locale; getDate() is read as epoch milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
                if (date != null) {
                    date.setText(sdf.format(new Date(detail.getDate())));
                }
                if (descriptions != null) {
                    descriptions.setText(convertToHTML(detail.getDescription()));
                }
                if (getView() != null) {
                    TranslateButton translateButton = getView().findViewById(R.id.b_translate);
                    // When a translation comes back, the description is re-rendered from the
                    // translated text through convertToHTML.
                    translateButton.initValue(this.detail, (translate, text) -> safeSetTextInTextHolder(descriptions, convertToHTML(text).toString()));
                }
                if (banerImage != null) {
                    banerImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);

                    banerImage.setImageUrl(detail.getPhotoUrl());
                }

                // An empty blog list leaves blog null, so the navbar blog button stays hidden.
                if (detail.getBlog() != null && detail.getBlog().size() > 0) {
                    blog = detail.getBlog();
                    refresh();
                }

                // Rebuilt on every response and holds at most two rows: the full-article row,
                // which needs an external url and an online device, and the category row.
                mStrings = new ArrayList<>();
                if (detail.getExternal_url() != null && !detail.getExternal_url().equals("") && !isOffLine()) {
                    mStrings.add(getString(R.string.full_article));
                    url = detail.getExternal_url();
                }

                if (detail.getCategory_name() != null && !detail.getCategory_name().equals("")) {
                    b = new Bundle();
                    b.putInt("id", detail.getCategory().getId());
                    // Builds a label of the form "<see> <category name> <header>" from two string
                    // resources around the category name.
                    String string = getString(R.string.see) + " " + detail.getCategory_name() + " " + getString(R.string.cat_header);
                    mStrings.add(string);
                }

                if (content != null) {
                    if (detail.getDreams() != null && detail.getDreams().size() > 0) {
                        content.findViewById(R.id.related_t2d).setVisibility(View.VISIBLE);
                        addDreamToView(detail.getDreams());
                    }
                }
                if (adapter_link != null) {
                    adapter_link.refresh(mStrings);
                }
                // Sets the list height to 50 dp per row, converted with the screen density, so
                // every row shows without the list scrolling on its own. For example, 2 rows at
                // density 2.0 give 2 × 50 × 2.0 = 200 px.
                ViewGroup.LayoutParams layoutParamsLL = linkList.getLayoutParams();
                if (getResources() != null) {
                    layoutParamsLL.height = (int) (mStrings.size() * 50 * getResources().getDisplayMetrics().density);
                }
                if (linkList != null) {
                    linkList.setLayoutParams(layoutParamsLL);
                    linkList.requestLayout();
                }
                if (scrollv != null) {
                    // Returns the scroll view to the top once the new content is laid out.
                    scrollv.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * A details error leaves the view as created: empty text, no links and no blog button.
     */
    @Override
    public void responseWSNewsDetailsError() {

    }

    /**
     * On success, re-requests the comments; on failure, nothing changes, and the box was already
     * collapsed when the comment was sent.
     */
    @Override
    public void responseWSSendComment(final Boolean success) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    getcomment();
                }
            });
        }
    }

    /**
     * A comments error keeps any list already shown and leaves the show button as it was.
     */
    @Override
    public void responseWSCommentsError() {

    }

    /**
     * A send error does nothing; the text the user typed was already cleared when the comment was
     * sent.
     */
    @Override
    public void responseWSSendCommentError() {

    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
