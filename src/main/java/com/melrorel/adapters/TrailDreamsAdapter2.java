/*
 * Drives a RecyclerView of trail stops with two row kinds: a description header, marked by a dream
 * id of -2, and ordinary stop cells. The first refreshList adopts the list directly. Later calls
 * diff the old list against the new one with TrailsDiffUtilCallback, copy the new items into the
 * held list and dispatch granular updates. Two flags, started-tour and no-step-by-step, control
 * how each cell shows its progress marker. Tapping the header's read-more button flips state on
 * the bound item, may ask the host to scroll to the top, and rebinds that row.
 */
package com.melrorel.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.activity.MyApplication;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment.DreamsAdapterItem;
import com.melrorel.utils.BlurTransformation;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailScrollTopHelperInterface;
import com.melrorel.utils.TrailsDiffUtilCallback;
import com.melrorel.utils.TranslateListener;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrailDreamsAdapter2 extends RecyclerView.Adapter<TrailDreamsAdapter2.DreamsCellViewHolder> {

    private LayoutInflater inflater;

    /**
     * Replaced by every two-argument refreshList call. One-argument calls pass the current value
     * back in, so it stays the same.
     */
    private boolean startedTour;

    private TrailScrollTopHelperInterface scrollTopHelperInterface;

    /**
     * Null until the first refresh. After that the same list object is cleared and refilled, so
     * the first list passed in is the one mutated later.
     */
    private List<TrailsDetailFragment.DreamsAdapterItem> data;

    /**
     * When true, cells hide their whole number row instead of showing an order or visit icon.
     */
    private boolean no_step_by_step;

    public TrailDreamsAdapter2(LayoutInflater inflater, boolean startedTour, TrailScrollTopHelperInterface scrollTopHelperInterface, boolean no_step_by_step) {
        this.inflater = inflater;
        this.startedTour = startedTour;
        this.scrollTopHelperInterface = scrollTopHelperInterface;
        this.no_step_by_step = no_step_by_step;
    }

    public void refreshList(List<TrailsDetailFragment.DreamsAdapterItem> newLIst){
        refreshList(newLIst, startedTour);
    }

    public void refreshList(List<TrailsDetailFragment.DreamsAdapterItem> newLIst, boolean startedTour){
        this.startedTour = startedTour;
        // The first list is held by reference, not copied.
        if (data == null){
            data = newLIst;
            notifyDataSetChanged();
        } else {

            if (newLIst != null){
                // The diff is computed before data changes, because the callback compares the
                // current contents with the new list.
                DiffUtil.Callback callback = new TrailsDiffUtilCallback(data, newLIst);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
                // The copy is taken before clearing. If newLIst is the same object as data,
                // clearing then cannot wipe the source that addAll reads from.
                List<TrailsDetailFragment.DreamsAdapterItem> items = new ArrayList<>(newLIst);
                data.clear();
                data.addAll(items);
                // Updates are dispatched only after data holds the new items, so the adapter
                // reports the new count when the RecyclerView applies inserts, removals and moves.
                diffResult.dispatchUpdatesTo(this);
            } else {
                // A null list empties the adapter instead of keeping the old rows.
                data.clear();
                notifyDataSetChanged();
            }

        }

    }

    public TrailsDetailFragment.DreamsAdapterItem getItem(int position){
        // Positions at or past the end give null. Both bind methods accept null and then skip most
        // of their work.
        return getItemCount() > position ? data.get(position) : null;
    }

    @NonNull
    @Override
    public DreamsCellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only TYPE_TEXT gets the description layout. Any other view type gets a stop cell.
        if (viewType == TYPE_TEXT) {
            return new TextViewHeader(inflater.inflate(R.layout.trail_text, parent, false));
        } else {
            return new DreamsCellViewHolder(inflater.inflate(R.layout.trail_dream_cell, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DreamsCellViewHolder holder, int position) {
        DreamsAdapterItem model = getItem(position);
        holder.bind(model);
    }

    @Override
    public int getItemViewType(int position) {

        TrailsDetailFragment.DreamsAdapterItem model = getItem(position);
        // Dream id -2 marks the description item. For example, an item with id -2 yields TYPE_TEXT
        // (2), and any other item yields 0.
        if (model != null && model.getDream_id() == (-2)) return TYPE_TEXT;

        return 0;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static final int TYPE_HEADER = 1;

    public static final int TYPE_TEXT = 2;

    /**
     * Holder for the trail description. It extends the cell holder so that onCreateViewHolder's
     * single return type covers both row kinds.
     */
    public class TextViewHeader extends DreamsCellViewHolder{

        private TextView text;

        private TextView readMoreButton;

        private TranslateButton translateButton;

        public TextViewHeader(View itemView) {
            super(itemView);
            // The background uses the branding's main colour, stored as hex without '#': "1A73E8"
            // becomes "#1A73E8". With no branding or no colour, the first_color resource is used.
            BrandingCompanion companion = RealmManager.getBrandDetail(Config.wsCompanion);
            if (null != companion && null != companion.getMain_color() ) {
                itemView.setBackgroundColor(Color.parseColor("#" + companion.getMain_color()));
            } else {
                itemView.setBackgroundColor(MyApplication.getAppContext().getResources().getColor(R.color.first_color));
            }
            text = itemView.findViewById(R.id.name);
            readMoreButton = itemView.findViewById(R.id.read_more);
            // Adds the underline flag while keeping the existing paint flags.
            readMoreButton.setPaintFlags(readMoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            translateButton = itemView.findViewById(R.id.b_translate);

            readMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's tag is set in bind. Until then, clicks do nothing.
                    if (v.getTag() instanceof TrailsDetailFragment.DreamsAdapterItem) {
                        ((TrailsDetailFragment.DreamsAdapterItem) v.getTag()).setShowFullDescription(!((TrailsDetailFragment.DreamsAdapterItem) v.getTag()).showFullDescription());
                        // Only collapsing the text asks the host to scroll to the top. Expanding
                        // does not.
                        if (!((TrailsDetailFragment.DreamsAdapterItem) v.getTag()).showFullDescription()) {
                            if (scrollTopHelperInterface != null) scrollTopHelperInterface.scrollToTpp();
                        }
                        // Rebinding the row applies the new maximum line count and button label.
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }


        @Override
        public void bind(DreamsAdapterItem model) {
            if (model != null) {

                if (startedTour){
                    // Adds 20dp of bottom padding during a started tour. At a density of 2.0 this
                    // is 40 px, truncated to an int.
                    translateButton.setPadding(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, inflater.getContext().getResources().getDisplayMetrics()));
                } else {
                    translateButton.setPadding(0,0,0,0);
                }

                // Shows the translated description once one exists, otherwise the name.
                safeSetText(text, model.isTranslatedDesc() ? model.getTranslatedDesc() : model.getName());

                // A finished translation rebinds the row, so the text choice above picks up the
                // translated description.
                translateButton.initValue(model, new TranslateListener() {
                    @Override
                    public void onTranslate(LANGUAGE_TO_TRANSLATE language, String text) {
                        notifyItemChanged(getAdapterPosition());
                    }
                });

                if (readMoreButton != null && text != null) {

                    // The line count is read in a posted runnable, so it runs after the new text
                    // has had a chance to be laid out. Before layout, getLineCount reports 0.
                    text.post(new Runnable() {
                        @Override
                        public void run() {
                            int lines = text.getLineCount();
                            // With 1 to 6 lines, read-more is hidden and translate is shown. With
                            // 7 or more, read-more is shown. A count of 0 changes nothing. For
                            // example, 3 lines hides read-more and 12 lines shows it.
                            if (lines > 0 && lines < 7) {
                                readMoreButton.setVisibility(View.GONE);
                                translateButton.setVisibility(View.VISIBLE);
                            } else if (lines >= 7){
                                readMoreButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    if (model.showFullDescription()) {
                        readMoreButton.setText(R.string.show_less);
                        // The expanded state shows every line. It also reveals the translate
                        // button when the text has 1 to 4999 characters.
                        text.setMaxLines(Integer.MAX_VALUE);
                        if (text.getText().length() > 0 && text.getText().length() < 5000 && translateButton.getVisibility()!= View.VISIBLE) {
                            translateButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        readMoreButton.setText(R.string.show_more);
                        // The collapsed state shows seven lines, matching the threshold in the
                        // posted check.
                        text.setMaxLines(7);
                    }
                    // Tagging the button with its item lets the click listener toggle the right
                    // model.
                    readMoreButton.setTag(model);
                }
            }

        }
    }

    /**
     * Holder for an ordinary stop row. Its bind and helper methods read the outer adapter's flags
     * and inflater.
     */
    public class DreamsCellViewHolder extends RecyclerView.ViewHolder {

        private TextView actionName;

        private TextView name;

        private ResourceImageView imageView;

        private TextView additionalInfo;

        private TextView number;

        private ImageView type;

        private View topLine;

        private View bottomLine;

        public DreamsCellViewHolder(View itemView) {
            super(itemView);
            actionName = itemView.findViewById(R.id.item_action_text);
            name = itemView.findViewById(R.id.item_name);
            imageView = itemView.findViewById(R.id.item_image);
            additionalInfo = itemView.findViewById(R.id.item_additional_info);
            type = itemView.findViewById(R.id.action_image);
            number = itemView.findViewById(R.id.number);
            topLine = itemView.findViewById(R.id.line_top);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }

        /**
         * A null model skips all view updates but still sets the tag to null.
         */
        public void bind(DreamsAdapterItem model) {

            if (model != null) {
                safeSetText(name, model.getName());
                safeSetText(actionName, model.getActionName());
                safeSetText(additionalInfo, model.getDistance());
                setTypeImage(model);

                // The blur transformation is set or cleared on every bind, so a recycled view
                // never keeps a previous row's blur.
                if (imageView != null && model.showBlurImage()){
                    imageView.setTransformation(new BlurTransformation(imageView.getContext()));
                } else {
                    imageView.setTransformation(null);
                }

                safeImageLoad(imageView, model.getImageUrl());

                // INVISIBLE, unlike GONE, keeps the connector lines' space, so the rows stay
                // aligned.
                topLine.setVisibility(model.isHideFirstLine() ? View.INVISIBLE : View.VISIBLE);
                bottomLine.setVisibility(model.isHideLastLine() ? View.INVISIBLE : View.VISIBLE);
            }

            itemView.setTag(model);
        }

        /**
         * Null text becomes empty, so recycled rows never keep stale text. A missing view is
         * skipped.
         */
        protected void safeSetText(TextView textView, String value){
            if (textView != null) textView.setText(value != null ? value : "");
        }

        protected void safeImageLoad(ResourceImageView resourceImageView, String value){
            if (resourceImageView != null) resourceImageView.setDefaultImage(R.drawable.noimage320).setImageUrl(value);
        }

        private void setTypeImage(DreamsAdapterItem model) {

            // With step-by-step turned off, the number row is hidden and nothing inside it is set.
            if (no_step_by_step) {

                itemView.findViewById(R.id.number_row).setVisibility(View.GONE);

            } else {

                if (type != null) {

                    if (model != null) {

                        // During a tour, the current stop gets the on-stop icon and a visited stop
                        // gets a check mark; both hide the number. Otherwise, including every stop
                        // before the tour starts, the empty circle and the order are shown, so
                        // order 3 shows "3".
                        if (startedTour && model.isCurrentlyVisit()) {

                            type.setImageResource(R.drawable.ic_useronstopslist);

                            if (number != null) {
                                number.setVisibility(View.GONE);
                            }

                        } else if (startedTour && model.isVisited()) {
                            type.setImageResource(R.drawable.yes);

                            if (number != null) {
                                number.setVisibility(View.GONE);
                            }
                        } else {
                            type.setImageResource(R.drawable.empty_circle_to_yes_circle);

                            // Re-shows the number, which a recycled view may have hidden for a
                            // visited or current stop.
                            if (number != null && number.getVisibility() != View.VISIBLE) {
                                number.setVisibility(View.VISIBLE);
                            }

                            // Locale.ENGLISH keeps the digits Western whatever the device locale.
                            safeSetText(number, String.format(Locale.ENGLISH, "%d", model.getOrder()));
                        }
                    } else {
                        type.setImageResource(R.drawable.empty_circle_to_yes_circle);
                    }
                }
            }
        }
    }
}
