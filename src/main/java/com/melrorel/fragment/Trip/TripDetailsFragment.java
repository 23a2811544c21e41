/*
 * Shows one trip's details and lets its owner rearrange, edit or remove the trip's activities.
 * refresh asks the trip-details service for the trip by id. responseWSTripDetails first indexes
 * each activity's hours with prepareHours, then splits the server's per-day itinerary into one row
 * per activity with reorganizeList, and hands off to initView on the UI thread. initView
 * interleaves day-separator rows through listToEdit and fills the drag-enabled adapter. Leaving
 * edit mode sends one edit request per distinct activity, listing every day that activity now
 * occupies, and reloads the trip once all requests have answered.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.TripActivityAdapter;
import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.TripActivityEntity;
import com.melrorel.entities.TripDetailsEntity;
import com.melrorel.entities.TripEditEntity;
import com.melrorel.entities.TripEntity;
import com.melrorel.entities.TripHoursEntity;
import com.melrorel.entities.TripItineraryItemEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TripItemDragInterface;
import com.melrorel.utils.TripItemTouchHelperCallback;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSDeleteTripActivity;
import com.melrorel.ws.WSEditTripActivity;
import com.melrorel.ws.WSGetEditTrip;
import com.melrorel.ws.WSTripDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TripDetailsFragment extends BaseFragment implements WSTripDetails.WSTripDetailsResponse,
		WSDeleteTripActivity.WSDeleteTripActivityResponse, TripActivityAdapter.OnTripActivityClickListener, TripItemDragInterface, WSGetEditTrip.WSGetEditTripResponse {
	/**
	 * True while the navbar pencil is in its selected state; it is passed on to the adapter each
	 * time it changes.
	 */
	private boolean editMode = false;
	/**
	 * Read from the fragment arguments in createContentView; if neither argument key is present it
	 * stays 0.
	 */
	private int tripId;
	/**
	 * Last trip loaded from the service; null until the first response, and the click handlers
	 * that read it depend on that load.
	 */
	private TripDetailsEntity entity;
	private AlphaAnimation in;
	private AlphaAnimation out;

	private final static long DAY_IN_MS = 1000 * 60 * 60 * 24;

	// Item type of the day separator rows
	private final static int TYPE_NEW_DAY = -5;

	/**
	 * Indices of the days the user has selected; created lazily by addSelectedDay and kept free of
	 * duplicates.
	 */
	private ArrayList<Integer> days;
	private boolean[] selectedStatus;
	private RecyclerView list;
	/**
	 * Maps an activity id to one hours object that holds a zero-based day and start time for each
	 * day the activity appears; rebuilt on every load.
	 */
	private HashMap<Integer, TripHoursEntity> hoursTab;
	private TripActivityAdapter adapter;
	private ItemTouchHelper mItemTouchHelper;
	private View pencil;

	private TripItineraryItemEntity selectedActivity = null;

	@Override
	protected int getTopPaddingFragment() {
		return 0;
	}

	@Override
	public void refresh() {
		// The response arrives through responseWSTripDetails, which moves the view work onto the
		// UI thread itself.
		WSAsync async = new WSAsync(FragmentHelper.getProgress(this), new WSTripDetails(getActivity(), tripId, this));
		async.execute();
	}

	@Override
	public boolean setExtraSpace() { return FragmentHelper.showTransparentNavbarOnListPages(getActivity()); }

	@Override
	public int[] getExtraImgButtonIds() {
		// The base fragment adds this pencil button to the navbar; onViewCreated finds it again
		// with findExtraNavbarButton.
		return new int[]{R.id.edit_icon};
	}

	@Override
	public View createContentView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trip_details_fragment_new, container, false);
		list = view.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar_layout);
		if (collapsingToolbarLayout != null) {
			collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
		}
		view.findViewById(R.id.edit_trip_details).setOnClickListener(this);
		view.findViewById(R.id.change_photo).setOnClickListener(this);
		TextView addElement = view.findViewById(R.id.add_element_text);
		addElement.setText(String.format("Add %s", Companions.getCompanion().getDream_name()));
		addElement.setOnClickListener(this);


		// The trip id comes either from a serialized trip under "entity" or from a serialized
		// Integer under "trip_id".
		if (getArguments() != null && getArguments().containsKey("entity")) {
			this.tripId = ((TripEntity) getArguments().getSerializable("entity")).getId();
		} else if (getArguments() != null && getArguments().containsKey("trip_id")) {
			this.tripId = (Integer) getArguments().getSerializable("trip_id");
		}

		// The adapter receives this fragment both as the row click listener and as the drag
		// callback, so onStartDrag and onStopDrag are called from it.
		list.setAdapter(adapter = new TripActivityAdapter(inflater, this, this));
		ItemTouchHelper.Callback callback = new TripItemTouchHelperCallback(adapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(list);

		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(500);
		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(500);

		Companions.getCompanion();
		// Loading starts only after the adapter is attached, so a quick response finds an adapter
		// for initView to fill.
		refresh();


		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pencil = findExtraNavbarButton(R.id.edit_icon);
		if (pencil instanceof ImageView) {
			((ImageView) pencil).clearColorFilter();
			// Makes the pencil a 50 dp square; it stays hidden and disabled until initView finds
			// that the user owns the trip.
			pencil.getLayoutParams().width = pencil.getLayoutParams().height = convertDpToPx(50);
			((ImageView) pencil).setScaleType(ImageView.ScaleType.FIT_XY);
			pencil.setVisibility(View.GONE);
			pencil.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Views tagged with an Integer are day chips. The check mark is switched from the day's
		// current flag, the day is added to or removed from days, and only then is the flag
		// flipped.
		if (v.getTag() != null && v.getTag() instanceof Integer) {
			int day = (int) v.getTag();
			if(selectedStatus[day]) {
				v.findViewById(com.google.android.material.R.id.selected).setVisibility(View.GONE);
				removeSelectedDay(day);
			} else {
				v.findViewById(com.google.android.material.R.id.selected).setVisibility(View.VISIBLE);
				addSelectedDay(day);
			}
			toggleStatus(day);
		} else {
			switch (v.getId()) {
				case R.id.add_element_text:
					// Ignored until the first trip load has filled entity.
					if (entity == null) break;
					Bundle args = new Bundle();
					args.putInt("trip_id", entity.getId());
					args.putLong("start_timestamp", entity.getStartDate());
					args.putInt("duration", entity.getDuration());
					args.putDouble("lat", entity.getDestinationLat());
					args.putDouble("lon", entity.getDestinationLon());
					args.putBoolean("edit_mode", true);
					FragmentHelper.addPage(this, new AddTripAddDreams(), args);
					break;
				case R.id.change_photo:
					// change_photo is visible only while edit mode is on (see toggleEditButton).
					// It fetches the editable trip, and responseWSetEditTrip then opens the photo
					// editor.
					if (v.getVisibility() == View.VISIBLE) {
						WSAsync async = new WSAsync(getProgress(),
								new WSGetEditTrip(getActivity(), entity.toEditEntity(), this));
						async.execute();
					}
					break;
				case R.id.edit_icon:
					if (v instanceof ImageView) {
						// Entering edit mode shows the details and photo buttons; leaving hides
						// them. The argument is the state the pencil is about to take.
						toggleEditButton(!v.isSelected());
						if (!v.isSelected()) {
							editMode = true;
							adapter.enableEditMode(editMode);
							((ImageView) v).setImageResource(R.drawable.ic_yes_circle);
							((ImageView) v).setColorFilter(Color.WHITE);
							v.setSelected(true);
						} else {
							v.setSelected(false);
							((ImageView) v).clearColorFilter();
							((ImageView) v).setImageResource(R.drawable.pencil_filled);
							editMode = false;
							if (adapter != null) {
								adapter.enableEditMode(editMode);
								if (adapter.needChange()) {
									// Orders the loaded itinerary by day number. The requests
									// below are built from the adapter rows, not from this list.
									Collections.sort(entity.getTripItinerary(), new Comparator<TripItineraryItemEntity>() {
										@Override
										public int compare(TripItineraryItemEntity o1, TripItineraryItemEntity o2) {
											return o1.getDay() - o2.getDay();
										}
									});
									ArrayList<Integer> alreadyDone = new ArrayList<>();
									// Starts at 1 as a guard, so answers that arrive while the
									// loop is still sending cannot bring the count to zero early.
									// With three requests it rises to 4, the final decrement below
									// leaves 3, and the third answer reaches 0 and reloads. With
									// no requests the final decrement reaches 0 at once.
									final AtomicInteger pending = new AtomicInteger(1);
									final WSEditTripActivity.WSEditTripResponse onEdited = new WSEditTripActivity.WSEditTripResponse() {
										@Override
										public void editTripResponse(boolean ok, String reason) {
											if (pending.decrementAndGet() == 0 && getActivity() != null) {
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														refresh();
													}
												});
											}
										}
									};
									for (int i = 0; i < adapter.getItemCount(); i++) {
										TripItineraryItemEntity itemEntity = (TripItineraryItemEntity) adapter.getItem(i);
										// An activity that appears on several days has one row per
										// day. alreadyDone ensures only its first row sends a
										// request, and that request carries all its days.
										if (itemEntity.getType() != TYPE_NEW_DAY && !alreadyDone.contains(itemEntity.getActivities().get(0).getActivityId())) {
											ArrayList<Integer> days = findAdditionalDayForTripItineraryItemEntity(itemEntity);
											// The request uses zero-based days, so a row on day 3
											// adds 2 unless
											// findAdditionalDayForTripItineraryItemEntity already
											// added it.
											if (!days.contains(itemEntity.getDay() -1)) {
												days.add(itemEntity.getDay() - 1);
											}
											alreadyDone.add(itemEntity.getActivities().get(0).getActivityId());
											pending.incrementAndGet();
											new WSAsync(new WSEditTripActivity(getActivity(), itemEntity.getActivities()
													.get(0)
													.getActivityId(), days,
													itemEntity.getHoursEntity(), TBSession.getInstance(getActivity())
													.getSessionId(),
													onEdited)).execute();

										}
									}
									// The reload runs once every edit request has answered.
									adapter.resetChange();
									if (pending.decrementAndGet() == 0) {
										refresh();
									}
								}
							}
						}
					}
					break;
				case R.id.edit_trip_details:
					// The details button is visible only in edit mode, so clicks on it while
					// hidden are ignored.
					if (v.getVisibility() == View.VISIBLE) {
						FragmentHelper.addPage(this, new AddTripDetailsFragment(), "edit_entity", entity);
					}
					break;
				case R.id.save_text:
					getView().findViewById(R.id.edit_trip_details).setVisibility(View.INVISIBLE);
					v.setVisibility(View.GONE);
					View v2 = findExtraNavbarButton(R.id.edit_trip_text);
					if (v2 != null) {
						v2.setVisibility(View.VISIBLE);
					}
					editMode = false;
					if (adapter != null) {
						adapter.enableEditMode(editMode);
						if (adapter.needChange()) {
							// Unlike the pencil path, this sends one request for every activity
							// row, even when the activity repeats. It passes no callback and
							// rebuilds the rows locally from the loaded itinerary instead of
							// reloading.
							for (int i = 0; i < adapter.getItemCount(); i++) {
								TripItineraryItemEntity itemEntity = (TripItineraryItemEntity) adapter.getItem(i);
								if (itemEntity.getType() != TYPE_NEW_DAY) {
									ArrayList<Integer> days = new ArrayList<>();
									days.addAll(findAdditionalDayForTripItineraryItemEntity(itemEntity));
									if (!days.contains(itemEntity.getDay() - 1)) {
										days.add(itemEntity.getDay()-1);
									}
									new WSAsync(new WSEditTripActivity(getActivity(), itemEntity.getActivities()
											.get(0)
											.getActivityId(), days,
											itemEntity.getHoursEntity(), TBSession.getInstance(getActivity())
											.getSessionId(),
											null)).execute();
								}
							}
							adapter.refresh(listToEdit(entity.getTripItinerary(), entity.getDuration()));
							adapter.resetChange();
						}
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v, TripActivityAdapter.BUTTON button) {
		if (v.getTag() != null && v.getTag() instanceof TripItineraryItemEntity) {
			final TripItineraryItemEntity e = (TripItineraryItemEntity) v.getTag();
			switch (button) {
				case MAIN_CONTENT:
					// Opens the page of the row's first activity. The limited-features page is
					// used only when that dream is flagged and the current companion has the
					// feature enabled.
					if(e.isHasDream() && e.getActivities() != null && e.getActivities().size() > 0) {
						TripActivityEntity activity = e.getActivities().get(0);
						DreamEntity dream = new DreamEntity(activity.getDreamId(), activity.getName());
						if (dream.isLimitedFeatures() && Companions.getCompanion() != null && Companions
								.getCompanion().isEnable_limited_feature()) {
							FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment
									.newInstance(dream.getId()));
						} else {
							FragmentHelper.addPage(this, NewDreamFragment.newInstance(dream.getId()));
						}
					}
					break;
				case EDIT:
					if(e.isHasDream() && e.getActivities() != null && e.getActivities().size() > 0) {
						TBSession session = TBSession.getInstance(getActivity());
						// Editing needs a session; without one a login dialog opens instead.
						if (session.isLoggedIn()) {
							addPage(EditTripActivityFragment.newInstance(e.getActivities().get(0), entity.getStartDate(), entity.getDuration(), e.getHoursEntity()));
						} else {
							LoginDialog dialog = new LoginDialog(getActivity(), this);
							dialog.show();
						}
					}
					break;
				case DELETE:
					String message = getString(R.string.rm_trip);
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
							.setTitleText("")
							.setCancelText("  " + getString(R.string.no_big) + "  ")
							.setConfirmText("  " + getString(R.string.yes_big) + "  ")
							.setContentText(message)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismissWithAnimation();
									if(e.isHasDream() && e.getActivities() != null && e.getActivities().size() > 0) {
										TBSession session = TBSession.getInstance(getActivity());
										if (session.isLoggedIn()) {
											ArrayList<Integer> days = new ArrayList<>();
											days.addAll(findAdditionalDayForTripItineraryItemEntity(e));
											// If the activity occupies more than one day, only
											// this row's day is taken out. Its zero-based index is
											// removed from days and passed to the hours entity's
											// remove, and the remaining days are sent as an edit.
											// For an activity on zero-based days 1 and 4, deleting
											// the day-5 row sends an edit with days [1]. An
											// activity on a single day is deleted outright.
											if (days.size() > 1) {
												for (int j = 0; j < days.size(); j++) {
													// days holds no duplicates, so at most one entry
													// matches.
													if (days.get(j).equals(e.getDay() - 1)) {
														e.getHoursEntity()
																.remove(days.remove(j));
													}
												}
												new WSAsync(new WSEditTripActivity(getActivity(), e.getActivities()
														.get(0)
														.getActivityId(),
														days,
														e.getHoursEntity(),
														TBSession.getInstance(getActivity())
																.getSessionId(),
														new WSEditTripActivity.WSEditTripResponse() {
															@Override
															public void editTripResponse(boolean ok, String reason) {
																refresh();
															}
														}
												)).execute();
											} else {
												WSAsync async = new WSAsync(FragmentHelper.getProgress(TripDetailsFragment.this),
														new WSDeleteTripActivity(getActivity(), e.getActivities().get(0)
																.getActivityId(), session.getSessionId(), TripDetailsFragment.this));
												async.execute();
											}

										} else {
											LoginDialog dialog = new LoginDialog(getActivity(), TripDetailsFragment.this);
											dialog.show();
										}
									}
								}
							});
					sweetAlertDialog.show();
					break;
			}
		}
	}

	private void initView() {
		// The service answer can arrive when the view is gone or before any trip is loaded; both
		// cases do nothing.
		if (getView() == null || entity == null) return;
		View v = getView();
		ResourceImageView image = v.findViewById(com.facebook.R.id.image);
		image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
		if (entity.getDefaultPhoto() != null) {
			image.setImageResource(entity.getDefaultPhoto().getFeature());
		} else {
			image.clear();
		}
		// Only the trip owner gets the edit pencil. Otherwise it stays hidden as set in
		// onViewCreated.
		if(entity.isUserIsTripOwner()) {
			pencil.setVisibility(View.VISIBLE);
			pencil.setEnabled(true);
		}
		String name = entity.getName();
		((TextView) v.findViewById(R.id.name)).setText(name);
		// Both dates are formatted in the default locale. With the duration appended, the line
		// reads "start - end (1 day)" or "(N days)" for any other count.
		String startDate = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(entity.getStartDate()));
		String endDate = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(entity.getEndDate()));
		((TextView) v.findViewById(R.id.dates)).setText(String
				.format("%s - %s (%s)", startDate, endDate, entity.getDuration() + (entity.getDuration() == 1 ? " day" : " days")));

		adapter.setStart_time(entity.getStartDate());
		adapter.refresh(listToEdit(entity.getTripItinerary(), entity.getDuration()));
		if (list.getLayoutParams() != null && entity.getTripItinerary() != null) {
			// The list is given a fixed height of 120 dp per activity row, with separators not
			// counted. At density 2 each row gets 240 px, so 5 rows give 1200 px. The dp value is
			// truncated to whole pixels before multiplying.
			list.getLayoutParams().height = (int) (Resources.getSystem().getDisplayMetrics().density * 120F) * entity.getTripItinerary().size();
		}
		int TRIM = entity.getDuration() / 5;
		int REST = Math.min(1, entity.getDuration() % 5);
	}

	/**
	 * Returns the zero-based days of every non-separator adapter row that holds any of e's
	 * activity ids, without duplicates. For activity 7 shown on day 2 and day 4 the result is [1,
	 * 3]. The result is empty if there is no adapter, the adapter has no rows, or e has no
	 * activities.
	 */
	private ArrayList<Integer> findAdditionalDayForTripItineraryItemEntity(TripItineraryItemEntity e) {
		ArrayList<Integer> result = new ArrayList<>();
		if (adapter != null && adapter.getItemCount() > 0 && e != null && e.getActivities() != null && e.getActivities()
				.size() > 0) {
			for (TripActivityEntity tripActivityEntity : e.getActivities()) {
				for (int i = 0; i < adapter.getItemCount(); i++) {
					TripItineraryItemEntity itemEntity = (TripItineraryItemEntity) adapter.getItem(i);
					if (itemEntity != null && itemEntity.getType() != TYPE_NEW_DAY && itemEntity
							.getActivities() != null && itemEntity.getActivities().size() > 0) {
						for (TripActivityEntity activityEntity : itemEntity.getActivities()) {
							if (activityEntity.getActivityId() == tripActivityEntity.getActivityId() && !result
									.contains(itemEntity.getDay() - 1)) {
								result.add(itemEntity.getDay() - 1);
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public void responseWSTripDetails(final TripDetailsEntity entity) {
		if (getActivity() == null || entity == null) return;
		// The field must be set before prepareHours and reorganizeList, since both read its start
		// date.
		this.entity = entity;
		// Must run before reorganizeList, which looks up every activity's hours in hoursTab.
		prepareHours(entity.getTripItinerary());
		entity.setTripItinerary(reorganizeList(entity.getTripItinerary()));
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initView();
			}
		});
	}

	@Override
	public void responseWSTripDetailsError() {

	}

	@Override
	public void responseWSetEditTrip(final TripEditEntity entity) {
		// Opens the photo editor on the UI thread with the editable trip, unless the fragment is
		// already detached.
		if (getActivity() == null) return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentHelper.addPage(TripDetailsFragment.this, new EditTripPhotoFragment(), "entity", entity);
			}
		});
	}

	@Override
	public void responseWSetEditTripError() {

	}

	private void toggleEditButton(boolean toDisplay) {
		View v = getView();
		if (v == null) return;
		// When the buttons are hidden, the details button is removed from the layout while the
		// photo button keeps its space.
		v.findViewById(R.id.edit_trip_details).setVisibility(toDisplay ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.change_photo).setVisibility(toDisplay ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Interleaves day-separator rows with activity rows. A separator tagged j stands before the
	 * activities of day j+1, and only the separator right before an activity is visible. For
	 * duration 4 and rows on days [1,1,3], the result is: sep0, act1, act1, sep1 hidden, sep2
	 * shown, act3, sep3 hidden. Rows on the same day get no separator between them. Returns null
	 * for a null list and just sep0 for an empty one.
	 */
	private ArrayList<TripItineraryItemEntity> listToEdit(ArrayList<TripItineraryItemEntity> activities, int duration) {
		if (activities == null) return null;
		ArrayList<TripItineraryItemEntity> newList = new ArrayList<>();
		TripItineraryItemEntity day = new TripItineraryItemEntity();
		day.setType(TYPE_NEW_DAY);
		day.setDay(0);
		day.setDate(entity.getStartDate());
		newList.add(day);
		if (activities.size() > 0) {
			for (int i = 0; i < activities.size(); i++) {
				TripItineraryItemEntity itemEntity = activities.get(i);
				if (itemEntity != null) {
					// When the first activity is after day 1, sep0 is hidden and separators 1 to
					// day-1 are added, with only the last one shown. For a first activity on day
					// 3, sep1 is hidden and sep2 is shown.
					if (i == 0 && itemEntity.getDay() > 1) {
						day.setHide(itemEntity.getDay() > 0);
						for (int j = 1; j < itemEntity.getDay(); j++) {
							TripItineraryItemEntity entity1 = new TripItineraryItemEntity();
							entity1.setType(TYPE_NEW_DAY);
							entity1.setDay(j);
							entity1.setDate(entity.getStartDate());
							entity1.setHide(!(day.isHide() && j == itemEntity.getDay() - 1));
							newList.add(entity1);
						}
					}
					day = new TripItineraryItemEntity();
					day.setType(TYPE_NEW_DAY);
					day.setDay(itemEntity.getDay());
					day.setDate(entity.getStartDate());
					newList.add(itemEntity);
					TripItineraryItemEntity nextItemEntity = i + 1 < activities.size() ? activities.get(i + 1) : null;
					// After the last activity, hidden separators fill the remaining days up to the
					// duration. None are added when the last activity falls on the final day.
					if (nextItemEntity == null && day.getDay() < duration) {
						for (int j = itemEntity.getDay(); j < duration; j++) {
							TripItineraryItemEntity entity1 = new TripItineraryItemEntity();
							entity1.setType(TYPE_NEW_DAY);
							entity1.setDay(j);
							entity1.setHide(true);
							entity1.setDate(entity.getStartDate());
							newList.add(entity1);
						}
					} else if (nextItemEntity != null && day.getDay() < duration && nextItemEntity
							.getDay() > itemEntity.getDay()) {
						if (nextItemEntity.getDay() - itemEntity.getDay() == 1) {
							day.setHide(false);
							newList.add(day);
						} else if (nextItemEntity.getDay() - itemEntity.getDay() > 1) {
							for (int j = itemEntity.getDay(); j < nextItemEntity.getDay(); j++) {
								TripItineraryItemEntity entity1 = new TripItineraryItemEntity();
								entity1.setType(TYPE_NEW_DAY);
								entity1.setDay(j);
								entity1.setDate(entity.getStartDate());
								entity1.setHide(j != nextItemEntity.getDay() - 1);
								newList.add(entity1);
							}
						}
					}
				}

			}
		}
		return newList;
	}

	@Override
	public String getTitle(Resources resources) {
		return "";
	}

	/**
	 * Turns each server day into one row per activity. Each row is numbered by its day's position
	 * in the server list plus one, not by the day's own number. Days with no activities produce no
	 * rows but still count in that numbering.
	 */
	private ArrayList<TripItineraryItemEntity> reorganizeList(ArrayList<TripItineraryItemEntity> activities) {
		if (activities == null) return null;
		ArrayList<TripItineraryItemEntity> itineraryItemEntities = new ArrayList<>();
		for (int i = 0; i < activities.size(); i++) {
			TripItineraryItemEntity day = activities.get(i);
			if (day.getActivities() == null || day.getActivities().size() == 0) {
				continue;
			}
			for (TripActivityEntity entity : day.getActivities()) {
				TripItineraryItemEntity item = new TripItineraryItemEntity(day.getImage(), true, i + 1, new ArrayList<TripActivityEntity>(Collections.singletonList(entity)), day.getDate(), new ArrayList<Integer>());
				// Rows of the same activity share one hours object from hoursTab. The lookup
				// relies on prepareHours having indexed this same list.
				TripHoursEntity tripHoursEntity = hoursTab.get(entity.getActivityId());
				tripHoursEntity.setStartDate(this.entity.getStartDate());
				item.setHoursEntity(tripHoursEntity);
				itineraryItemEntities.add(item);
			}
		}
		return itineraryItemEntities;
	}

	private void prepareHours(ArrayList<TripItineraryItemEntity> activities) {
		hoursTab = new HashMap<>();
		if (activities == null) return;
		for (TripItineraryItemEntity day : activities) {
			if (day.getActivities() == null || day.getActivities().size() <= 0) continue;
			for(TripActivityEntity activity : day.getActivities()) {
				if(hoursTab.containsKey(activity.getActivityId())) {
					TripHoursEntity hours = hoursTab.get(activity.getActivityId());
					// An activity seen again on a later day adds that zero-based day and start
					// time to its existing hours object instead of creating a new one.
					hours.addHour(day.getDay() - 1, activity.getStartTime());
				} else {
					TripHoursEntity hours = new TripHoursEntity(day.getDay() - 1, activity.getStartTime(), entity.getStartDate());
					hoursTab.put(activity.getActivityId(), hours);
				}
			}
		}
	}

	@Override
	public void deleteTripActivityResponse(final boolean ok, final String message) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On success the message is shown and the trip is reloaded. On failure only the
				// error message is shown.
				if (ok) {
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
							.setTitleText("").setContentText(message);
					sweetAlertDialog.show();
					refresh();
				} else {
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
							.setTitleText("").setContentText(message);
					sweetAlertDialog.show();

				}
			}
		});
	}


	private boolean selectedDaysHasDay(int day) {
		// Unboxes each stored Integer and compares it by value.
		for(Integer i : days) {
			if(i == day) return true;
		}
		return false;
	}

	public void addSelectedDay(int day) {
		if(days == null) {
			days = new ArrayList<>();
			days.add(day);
		} else if(!selectedDaysHasDay(day)) {
			days.add(day);
		}
	}

	public void removeSelectedDay(int day) {
		if(days == null) return;
		for(int i = 0; i < days.size(); i++) {
			// Removes only the first match, which is the only one because addSelectedDay rejects
			// duplicates.
			if(days.get(i) == day) {
				days.remove(i);
				return;
			}
		}
	}

	public void toggleStatus(int day) {
		// XOR with true flips the flag for that day.
		selectedStatus[day] ^= true;
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		if (mItemTouchHelper != null) {
			mItemTouchHelper.startDrag(viewHolder);
		}
	}

	@Override
	public void onStopDrag(TripItineraryItemEntity tripItineraryItemEntity) {
		if(tripItineraryItemEntity != null) {
			ArrayList<TripItineraryItemEntity> items = new ArrayList<>();
			for(int i = 0; i < adapter.getItemCount(); i++) {
				TripItineraryItemEntity item = (TripItineraryItemEntity) adapter.getItem(i);
				if(!tripItineraryItemEntity.equals(item) && item.getType() != TYPE_NEW_DAY && ((item.getDay() == tripItineraryItemEntity.getDay()) && (tripItineraryItemEntity.getActivities().get(0).getActivityId() == item.getActivities().get(0).getActivityId())) )
					continue;
				items.add(item);
			}
			adapter.refresh(items);
		}
	}
}
