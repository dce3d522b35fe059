/*
 * Shows one work order (a WiskiOT read from the fragment arguments under "wiskiOT") across three
 * tabs: details, comments and services. onCreateView inflates the layout, injects the views, wires
 * the tab and status buttons, and hides fields according to the OT type. onResume fills the detail
 * fields, sets up the status controls and attaches list adapters over lists that the fragment
 * owns. A status change goes through a dialog where needed and then an async web-service task, and
 * its success callback reruns configureViewForStatus. While ShotDBHelper holds a pending operation
 * for the OT, the status controls are replaced until the server stops reporting that operation "EN
 * CURSO". Comments and services are fetched lazily per tab. Each fetch retries with fresh task
 * instances, parses the SOAP reply into model objects and copies them into the shared lists the
 * adapters read.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.components.ShotBoldTextView;
import com.dranotor.shot.components.ShotToggleButton;
import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomInputDialog;
import com.dranotor.shot.dialogs.IncidenceDialog;
import com.dranotor.shot.model.WiskiBridge;
import com.dranotor.shot.model.WiskiCenterTap;
import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shot.model.WiskiOTComment;
import com.dranotor.shot.model.WiskiOTOperation;
import com.dranotor.shot.model.WiskiOTService;
import com.dranotor.shot.model.WiskiOTServiceBridge;
import com.dranotor.shot.model.WiskiOTStatus;
import com.dranotor.shot.model.WiskiOTType;
import com.dranotor.shot.model.WiskiTap;
import com.dranotor.shot.modules.otcomments.OtCommentsListAdapter;
import com.dranotor.shot.modules.otservices.OtServicesListAdapter;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.utils.ShotDBHelper;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.WiskiOTPhoneCaller;
import com.dranotor.shot.utils.WiskiOtStatusController;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.utils.view.ShotViewUtils;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OTFragment extends Fragment {

	private static final String TAG = OTFragment.class.getSimpleName();

	/**
	 * Null when the arguments carry no OT; in that case onResume and onCreateView skip every step
	 * that reads it.
	 */
	private WiskiOT mWiskiOT;
	/**
	 * Both lists are created once in onCreateView and handed to the adapters. Later loads clear
	 * and refill them in place, so each adapter always sees the same list instance.
	 */
	private List<WiskiOTComment> mWiskiOtComments;
	private List<WiskiOTService> mWiskiOtServices;

	private OtCommentsListAdapter mOtCommentsListAdapter;
	private OtServicesListAdapter mOtServicesListAdapter;

	/**
	 * Needed for the findViewById lookups of views that are not injected: status buttons, tab
	 * layouts and per-type field rows.
	 */
	private View rootView;

	@InjectView(R.id.ot_type)
	TextView txtOtType;
	@InjectView(R.id.ot_product)
	TextView txtOtProduct;
	@InjectView(R.id.tc_otc_description)
	TextView txtTcOtcDescription;
	@InjectView(R.id.ot_customer)
	TextView txtOtCustomer;
	@InjectView(R.id.ot_address)
	TextView txtOtAddress;
	@InjectView(R.id.ot_address_button_container)
	View otAddressButtonContainer;
	@InjectView(R.id.ot_customer_phone_button_container)
	View otCustomerPhoneButtonContainer;
	@InjectView(R.id.support_group_phone_button_container)
	View supportGroupPhoneButtonContainer;

	@InjectView(R.id.ot_customer_phone)
	TextView txtOtCustomerPhone;
	@InjectView(R.id.ot_description)
	TextView txtOtDescription;
	@InjectView(R.id.ot_support_group)
	TextView txtOtSupportGroups;
	@InjectView(R.id.ot_estimated_duration)
	TextView txtOtEstimatedDuration;
	@InjectView(R.id.ot_uci)
	TextView txtOtUci;
	@InjectView(R.id.ot_recurrencerate)
	TextView txtOtRecurrenceRate;
	@InjectView(R.id.ot_tcdate_type)
	TextView txtOtTCDateType;
	@InjectView(R.id.ot_work_type)
	TextView txtOtWorkType;
	@InjectView(R.id.ot_execution_schedule)
	TextView txtOtExecutionSchedule;
	@InjectView(R.id.ot_actions)
	TextView txtOtActions;
	@InjectView(R.id.ot_annotations)
	TextView txtOtAnnotations;
	@InjectView(R.id.ot_ctt)
	TextView txtOtCTT;
	@InjectView(R.id.ot_idexp)
	TextView txtIdExp;
	@InjectView(R.id.ot_close_with_support)
	TextView txtOtSupportClose;
	@InjectView(R.id.ot_impact)
	TextView txtImpact;
	@InjectView(R.id.ot_objective_date)
	TextView txtObjectiveDate;

	@InjectView(R.id.ot_comments_listview)
	ListView lvOtComments;
	@InjectView(R.id.ot_comments_list_empty)
	ShotBoldTextView txtOtCommentsEmptyList;
	@InjectView(R.id.ot_comments_list_progress_bar)
	ProgressBar mProgressBarLoadingComments;
	@InjectView(R.id.ot_services_listview)
	ListView lvOtServices;
	@InjectView(R.id.ot_services_list_empty)
	ShotBoldTextView txtOtServicesEmptyList;
	@InjectView(R.id.ot_services_list_progress_bar)
	ProgressBar mProgressBarLoadingServices;

	/** TAB BUTTONS **/
	@InjectView(R.id.ot_details_tab)
	ShotToggleButton bOtDetailsTab;
	@InjectView(R.id.ot_comments_tab)
	ShotToggleButton bOtCommentsTab;
	@InjectView(R.id.ot_services_tab)
	ShotToggleButton bOtServicesTab;

	/*** BOTTOM LINES ****/
	@InjectView(R.id.ot_details_tab_line)
	View detailsTabBottomLine;
	@InjectView(R.id.ot_comments_tab_line)
	View commentsTabBottomLine;
	@InjectView(R.id.ot_services_tab_line)
	View servicesTabBottomLine;

	/** transition state buttons **/

	@InjectView(R.id.ot_status_buttons)
	View buttonsLayout;

	@InjectView(R.id.ot_status_control)
	TextView txtCurrentStatus;

	private ImageView bAssignOT;
	private ImageView bStartOT;
	private ImageView bEscaleOT;
	private ImageView bInterruptOT;
	private ImageView bIncidenceOT;

	/**
	 * Maps a status id to its button. It serves two uses: resolving a clicked view back to its
	 * status, and selecting or showing buttons according to the allowed next statuses.
	 */
	private final HashMap<Integer, View> statusButtons = new HashMap<Integer, View>();

	/**
	 * Kept in a field so finishOperation can put it back after setOTStatusOfOTWithPendingOperation
	 * has replaced the status label's listener.
	 */
	private View.OnClickListener changeStatusButtonsVisibilityListener;

	@InjectView(R.id.ot_change_equipments_alert_close_button)
	ImageView ivChangeEquipmentsAlertClose;
	@InjectView(R.id.ot_change_equipments_alert_close_view)
	View vChangeEquipmentsAlert;
	@InjectView(R.id.ot_change_equipments_alert)
	TextView txtChangEquipments;

	/**
	 * Set only on the branch of configureViewForStatus without a pending operation; the toggle
	 * listener reads it to block the buttons in a final status.
	 */
	private int currentStatusId;
	/**
	 * Both flags start true so the first opening of each tab always fetches; selectDetailsTab(true)
	 * sets them again, and opening a tab clears its own.
	 */
	private boolean mForceRefreshComments = true;
	private boolean mForceRefreshServices = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// GET INFLATED VIEW
		rootView = inflater.inflate(R.layout.layout_ot, container, false);

		// Must come before initView, because initView attaches listeners to injected fields.
		// rootView must also already be assigned, since configureButton searches it.
		ButterKnife.inject(this, rootView);

		/** GET bundle to get WiskiOT **/
		mWiskiOT = (WiskiOT) this.getArguments().getSerializable("wiskiOT");
		mWiskiOtComments = new ArrayList<WiskiOTComment>();
		mWiskiOtServices = new ArrayList<WiskiOTService>();

		// Runs even when mWiskiOT is null; the listeners it installs only read the OT when
		// clicked.
		initView();

		if (mWiskiOT != null) {
			/** SHOW FIELDS AS OT TYPE CAN SHOW/HIDE FIELDS **/
			hideFieldsAcordingOtType();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the fields are refilled and new adapters are built each time.
		// They wrap the same lists, so comments and services already loaded stay visible.
		if (mWiskiOT != null) {
			/** FILL VIEW FIELDS WITH WISKI OT ATTRIBS **/
			fillViewWithWiskiOT();
			// configureViewForStatus may show a pending operation instead of this status when
			// ShotDBHelper has one stored for the OT.
			configureViewForStatus(WiskiOTStatus.getStatusIdFromStatus(mWiskiOT.getState()));

			mOtCommentsListAdapter = new OtCommentsListAdapter(getActivity(), R.layout.list_item_ot_comments,
					mWiskiOtComments);
			lvOtComments.setAdapter(mOtCommentsListAdapter);

			mOtServicesListAdapter = new OtServicesListAdapter(getActivity(), R.layout.list_item_ot_services,
					mWiskiOtServices);
			lvOtServices.setAdapter(mOtServicesListAdapter);

		}

		super.onResume();
	}

	private void initView() {

		/** CONFIGURE TAB BUTTONS **/
		initTabButtons();
		initStateButtons();

		// The close icon only hides the alert; a later selectDetailsTab call can make it visible
		// again through configureVisibilityOfChangeEquipmentsAlert.
		ivChangeEquipmentsAlertClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				vChangeEquipmentsAlert.setVisibility(View.GONE);
			}
		});
	}

	private void initStateButtons() {
		// Tapping the status label flips buttonsLayout between VISIBLE and GONE, except in a final
		// status, where the tap does nothing.
		changeStatusButtonsVisibilityListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!WiskiOtStatusController.isFinalStatus(currentStatusId)) {
					if (buttonsLayout.getVisibility() == View.VISIBLE) {
						buttonsLayout.setVisibility(View.GONE);
					} else {
						buttonsLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		txtCurrentStatus.setOnClickListener(changeStatusButtonsVisibilityListener);

		// Resolves a click by comparing the clicked view with each registered button and passing
		// the first matching status key to changeOTStatus. A view not in the map triggers nothing.
		final View.OnClickListener buttonListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				for (final Integer key : statusButtons.keySet()) {
					final View button = statusButtons.get(key);
					if (v.equals(button)) {
						changeOTStatus(key);
						break;
					}
				}
			}
		};

		// Each status id is a map key, so each status has exactly one button; registering a second
		// button under the same id would replace the first.
		configureButton(bAssignOT, R.id.bAssignOT, WiskiOTStatus.ASSIGNED_ID, buttonListener);
		configureButton(bStartOT, R.id.bStartOT, WiskiOTStatus.STARTED_ID, buttonListener);
		configureButton(bEscaleOT, R.id.bEscaleOT, WiskiOTStatus.ESCALED_ID, buttonListener);
		configureButton(bInterruptOT, R.id.bInterrupt, WiskiOTStatus.INTERRUPTED_ID, buttonListener);
		configureButton(bIncidenceOT, R.id.bIncidenceOT, WiskiOTStatus.INCIDENCE_ID, buttonListener);
	}

	/**
	 * Looks the button up by resource id in rootView, registers it under statusId and attaches the
	 * shared listener. An id missing from the layout yields null and fails at setOnClickListener.
	 */
	private void configureButton(final View button, final int viewId, final int statusId, final View.OnClickListener listener) {
		final View view = rootView.findViewById(viewId);
		statusButtons.put(statusId, view);
		view.setOnClickListener(listener);
	}

	/**
	 * Replaces the normal status display while an operation is pending. It hides the buttons,
	 * labels the status after the operation type, checks the server at once, and rebinds a tap on
	 * the label to re-check instead of toggling the buttons.
	 */
	private void setOTStatusOfOTWithPendingOperation(final String operationId, final String operationType) {
		buttonsLayout.setVisibility(View.GONE);
		txtCurrentStatus.setText(rootView.getResources().getString(
				WiskiOtStatusController.getRStringIdOfStatus(WiskiOTStatus.getStatusIdFromStatus(operationType).intValue())));

		this.refreshPendingOperationStatus(operationId, operationType);

		txtCurrentStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				refreshPendingOperationStatus(operationId, operationType);
			}
		});
	}

	/**
	 * Each call starts a new GetOperationStatusAsyncTask. While the reply's "status" equals "EN
	 * CURSO" (ignoring case), the label shows the operation name plus the pending text. Any other
	 * status, or a failed response, ends the operation. A null reply changes nothing.
	 */
	private void refreshPendingOperationStatus(final String operationId, final String operationType) {
		new GetOperationStatusAsyncTask(getActivity(), operationId) {
			@Override
			protected void doInProcessCorrectResponse(final SoapObject resSoap) {
				if (resSoap != null) {
					final String status = resSoap.getProperty("status").toString();
					if (status != null && status.equalsIgnoreCase("EN CURSO")) {
						// For example, operationType "incidencia" matches case-insensitively and
						// selects incidence_ot; every other type selects escale_ot.
						final String txtOperationType = ctx.getString(operationType.equalsIgnoreCase("INCIDENCIA") ? R.string.incidence_ot
								: R.string.escale_ot);
						txtCurrentStatus.setText(txtOperationType + " " + getString(R.string.pending));
					} else {
						finishOperation(operationId);
					}
				}
			}

			@Override
			protected void doInProcessIncorrectResponse() {
				finishOperation(operationId);
			}
		}.execute();
	}

	/**
	 * The stored operation must be deleted before configureViewForStatus runs. Otherwise that call
	 * would find it again and re-enter the pending branch, starting another status check.
	 */
	private void finishOperation(final String operationId) {
		ShotDBHelper.getInstance(getActivity().getApplicationContext()).deleteOperation(operationId);
		txtCurrentStatus.setOnClickListener(null);
		txtCurrentStatus.setOnClickListener(changeStatusButtonsVisibilityListener);
		// Reuses the state string that the last normal configureViewForStatus wrote back into
		// mWiskiOT.
		configureViewForStatus(WiskiOTStatus.getStatusIdFromStatus(mWiskiOT.getState()));
	}

	/**
	 * A stored operation with a non-null id takes precedence. Otherwise the new status is recorded
	 * and written back into mWiskiOT, so later reconfigurations start from it. Each button is
	 * selected when its key equals that status, and it is visible only if the controller lists it
	 * as a possible next status for this OT type.
	 */
	private void configureViewForStatus(final Integer newStatusId) {

		final WiskiOTOperation operation = ShotDBHelper.getInstance(getActivity()).getOperation(mWiskiOT.getId());

		if (operation != null && operation.getOperationId() != null) {
			this.setOTStatusOfOTWithPendingOperation(operation.getOperationId(), operation.getOperationType());
		}

		else {

			currentStatusId = newStatusId;
			mWiskiOT.setState(WiskiOtStatusController.getWiskiOTStatusFromStatusId(currentStatusId));

			txtCurrentStatus.setText(rootView.getResources().getString(WiskiOtStatusController.getRStringIdOfStatus(currentStatusId)));

			for (final Integer key : statusButtons.keySet()) {
				final View button = statusButtons.get(key);
				button.setSelected(key.equals(currentStatusId));

				// The possible next statuses are fetched again for each button. getType() must be
				// non-null here because trim() is called on it.
				if (WiskiOtStatusController.getInstance().getPossibleNextStatus(mWiskiOT.getType().trim(), newStatusId).contains(key)) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}

			// A final status hides the whole button panel, and the toggle listener then refuses to
			// reopen it.
			if (WiskiOtStatusController.isFinalStatus(currentStatusId)) {
				buttonsLayout.setVisibility(View.GONE);
				txtCurrentStatus.setText(rootView.getResources().getString(WiskiOtStatusController.getRStringIdOfStatus(currentStatusId)));
			}
		}
	}

	/**
	 * Escalation and interruption first ask for a comment in a CustomInputDialog. An incidence
	 * uses an IncidenceDialog that is prepared by a separate task. Every other status is sent with
	 * an empty comment. In each path the view only changes inside the task's success callback, so
	 * a rejected change leaves the displayed status as it was.
	 */
	private void changeOTStatus(final Integer selectedStateId) {
		switch (selectedStateId) {
		case WiskiOTStatus.ESCALED_ID:
			/***********************************************
			 * COMMENTS MANDATORY FOR OT-ESCALADA
			 **********************************************/
			new CustomInputDialog(getActivity(), getString(R.string.ot_escalade_comments), R.dimen.custom_dialog_heigth_s) {
				@Override
				public void onAcceptClick() {
					final String comments = getText();
					dismiss();
					new OpenEscaladeAsyncTask(getActivity(), mWiskiOT.getId(), comments) {
						@Override
						protected void doAfterProcessCorrectResponse() {
							configureViewForStatus(selectedStateId);
						}
					}.execute();
				}
			}.show();
			break;
		case WiskiOTStatus.INCIDENCE_ID:
			final IncidenceDialog inciDialog = new IncidenceDialog(getActivity(), getString(R.string.ot_incidence)) {
				@Override
				public void onAcceptClick() {
					final String incidenceText = getIncidenceText();
					final String incidenceCause = getIncidenceCause();
					dismiss();
					new OpenIncidenceAsyncTask(getActivity(), mWiskiOT.getId(), incidenceCause, incidenceText) {
						@Override
						protected void doAfterProcessCorrectResponse() {
							configureViewForStatus(selectedStateId);
						}
					}.execute();
				}
			};
			// inciDialog is never shown in this method; it is handed, together with the OT type,
			// to PrepareOpenIncidenceDialogTask.
			new PrepareOpenIncidenceDialogTask(getActivity(), mWiskiOT.getType(), inciDialog).execute();
			break;
		case WiskiOTStatus.INTERRUPTED_ID:
			/***********************************************
			 * COMMENTS MANDATORY FOR OT-INTERRUPTED
			 **********************************************/
			new CustomInputDialog(getActivity(), getString(R.string.ot_interrupted_comments), R.dimen.custom_dialog_heigth_m) {
				@Override
				public void onAcceptClick() {
					final String comments = getText();
					dismiss();
					// Interruption sends the literal status string "INTERRUMPIDA" together with
					// the comment, instead of converting the id through WiskiOTStatus.
					new ChangeOTStatusTask(getActivity(), mWiskiOT.getId(), comments, mWiskiOT.getType(), "INTERRUMPIDA") {
						@Override
						protected void doAfterProcessCorrectResponse() {
							configureViewForStatus(selectedStateId);
						}
					}.execute();
				}
			}.show();
			break;
		default:
			// Covers the assign and start buttons; the status string comes from
			// getStatusFromStatusId and the comment is empty.
			new ChangeOTStatusTask(getActivity(), mWiskiOT.getId(), "", mWiskiOT.getType(), WiskiOTStatus.getStatusFromStatusId(selectedStateId)) {
				@Override
				protected void doAfterProcessCorrectResponse() {
					configureViewForStatus(selectedStateId);
				}
			}.execute();
			break;
		}
	}

	/**
	 * Each listener reacts only to a tab becoming checked. The unchecking that markTab performs on
	 * the other tabs calls the listeners with false, which they ignore.
	 */
	private void initTabButtons() {

		bOtDetailsTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (isChecked) {
					selectDetailsTab(false);
				}
			}
		});

		bOtCommentsTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (isChecked) {
					selectCommentsTab();
				}
			}
		});

		bOtServicesTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (isChecked) {
					selectServicesTab();
				}
			}
		});

	}

	/**
	 * The flag decides whether the next visit to the comments and services tabs fetches again;
	 * selecting this tab by tapping it passes false, so the loaded lists are reused and a tab not
	 * yet loaded still fetches.
	 */
	public void selectDetailsTab(final boolean forceRefreshExtraData) {
		// setChecked notifies a CompoundButton's listener only when the state actually changes. If
		// the details tab was unchecked, this call fires its listener, which reenters
		// selectDetailsTab(false). That nested call is harmless because the refresh flags are only
		// ever combined with OR.
		markTab(bOtDetailsTab, detailsTabBottomLine, rootView.findViewById(R.id.ot_details_layout), true);
		markTab(bOtCommentsTab, commentsTabBottomLine, rootView.findViewById(R.id.ot_comments_layout), false);
		markTab(bOtServicesTab, servicesTabBottomLine, rootView.findViewById(R.id.ot_services_layout), false);

		mForceRefreshComments = mForceRefreshComments || forceRefreshExtraData;
		mForceRefreshServices = mForceRefreshServices || forceRefreshExtraData;

		configureVisibilityOfChangeEquipmentsAlert();
	}

	/**
	 * mWiskiOtComments is non-null from onCreateView onward, so in practice the flag alone
	 * decides. The flag is cleared as soon as the fetch starts, not when it succeeds, so failures
	 * are left to the task's own retries rather than to the next visit.
	 */
	private void selectCommentsTab() {
		markTab(bOtDetailsTab, detailsTabBottomLine, rootView.findViewById(R.id.ot_details_layout), false);
		markTab(bOtCommentsTab, commentsTabBottomLine, rootView.findViewById(R.id.ot_comments_layout), true);
		markTab(bOtServicesTab, servicesTabBottomLine, rootView.findViewById(R.id.ot_services_layout), false);

		if (mWiskiOtComments == null || mForceRefreshComments) {
			createGetOtCommentsTask(1).execute();
			mForceRefreshComments = false;
		}

	}

	private void selectServicesTab() {
		markTab(bOtDetailsTab, detailsTabBottomLine, rootView.findViewById(R.id.ot_details_layout), false);
		markTab(bOtCommentsTab, commentsTabBottomLine, rootView.findViewById(R.id.ot_comments_layout), false);
		markTab(bOtServicesTab, servicesTabBottomLine, rootView.findViewById(R.id.ot_services_layout), true);

		if (mWiskiOtServices == null || mForceRefreshServices) {
			createGetOtServicesTask(1).execute();
			mForceRefreshServices = false;
		}

	}

	/**
	 * The underline becomes INVISIBLE and keeps its space, while the content layout becomes GONE
	 * and takes no space.
	 */
	private void markTab(final ShotToggleButton tab, final View bottomLineTab, final View layout, final boolean selected) {
		tab.setChecked(selected);
		// BOTTOM LITTLE LINE
		bottomLineTab.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		// LAYOUT
		layout.setVisibility(!selected ? View.GONE : View.VISIBLE);
	}

	/**
	 * Null strings are shown as "", and the Boolean fields show yes or no, with null shown as no.
	 * The click listeners are re-attached on each call, so the latest mWiskiOT is used.
	 */
	public void fillViewWithWiskiOT() {
		txtOtType.setText(mWiskiOT.getType() != null ? mWiskiOT.getType() : "");
		txtOtProduct.setText(mWiskiOT.getProductDescription() != null ? mWiskiOT.getProductDescription() : "");
		txtTcOtcDescription.setText(mWiskiOT.getTcOtcDescription() != null ? mWiskiOT.getTcOtcDescription() : "");
		txtOtCustomer.setText(mWiskiOT.getCustomer() != null ? mWiskiOT.getCustomer() : "");
		txtOtUci.setText(mWiskiOT.getUci() != null && mWiskiOT.getUci() ? getString(R.string.yes) : getString(R.string.no));
		txtOtRecurrenceRate.setText(mWiskiOT.getRecurrenceRate() != null ? mWiskiOT.getRecurrenceRate().toString() : "");
		txtOtAddress.setText(mWiskiOT.getAddress() != null ? mWiskiOT.getAddress() : "");

		otAddressButtonContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				ShotViewUtils.locateAddressOnMap(getActivity(), mWiskiOT.getAddress());
			}
		});

		txtOtCustomerPhone.setText(ShotViewUtils.getWiskiOTPhones(getActivity(), mWiskiOT));

		otCustomerPhoneButtonContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				WiskiOTPhoneCaller.callOTCustomer(getActivity(), mWiskiOT);
			}
		});

		supportGroupPhoneButtonContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Only the first support group's phone is looked up; an empty group list makes the
				// tap do nothing.
				if (mWiskiOT.getSupportGroups().size() > 0) {
					// Group name
					final String supportGroup = mWiskiOT.getSupportGroups().get(0);
					// Phone number
					new GetSupportGroupPhoneAsyncTask(getActivity(), supportGroup, mWiskiOT.getType()) {
						@Override
						protected void doInProcessCorrectResponse(final SoapObject resSoap) {
							String number = null;
							if (resSoap.getProperty("phone") != null) {
								number = resSoap.getProperty("phone").toString();
							}
							// A reply without a "phone" property shows an info dialog instead of
							// dialing.
							if (number != null) {
								WiskiOTPhoneCaller.callPhone(ctx, number);
							} else {
								new CustomInfoDialog(getActivity(), getString(R.string.no_phone_number_for_group)).show();
							}
						}

						// A failed lookup is dropped silently: no call is made and no dialog is
						// shown.
						@Override
						protected void doInProcessIncorrectResponse() {
						}
					}.execute();
				}
			}
		});

		txtOtDescription.setText(mWiskiOT.getOtDescription() != null ? mWiskiOT.getOtDescription() : "");

		// Joins the groups with newlines; for example, groups "A" and "B" become "A\nB". With no
		// groups the view keeps whatever text it already had.
		if (mWiskiOT.getSupportGroups() != null && mWiskiOT.getSupportGroups().size() > 0) {
			String sGroups = mWiskiOT.getSupportGroups().get(0);
			for (int i = 1; i < mWiskiOT.getSupportGroups().size(); i++) {
				final String supportGroup = mWiskiOT.getSupportGroups().get(i);
				sGroups = sGroups.concat("\n" + supportGroup);
			}
			txtOtSupportGroups.setText(sGroups);
		}

		// With no estimated duration the view is left untouched, not cleared.
		if (mWiskiOT.getEstimatedDuration() != null) {
			txtOtEstimatedDuration.setText(ShotViewUtils.getWiskiOTFormattedDuration(getActivity(), mWiskiOT));
		}
		txtOtTCDateType.setText(mWiskiOT.getTcDateType() != null ? mWiskiOT.getTcDateType() : "");

		txtOtWorkType.setText(mWiskiOT.getWorkType() != null ? mWiskiOT.getWorkType() : "");

		txtOtExecutionSchedule.setText(mWiskiOT.getExecutionSchedule() != null ? mWiskiOT.getExecutionSchedule() : "");

		txtOtActions.setText(mWiskiOT.getActions() != null ? mWiskiOT.getActions() : "");
		txtOtAnnotations.setText(mWiskiOT.getAnnotations() != null ? mWiskiOT.getAnnotations() : "");
		txtOtCTT.setText(mWiskiOT.getIdExp() != null ? mWiskiOT.getIdExp() : "");
		txtIdExp.setText(mWiskiOT.getIdExp() != null ? mWiskiOT.getIdExp() : "");

		txtOtSupportClose.setText(mWiskiOT.getSupportClose() != null && mWiskiOT.getSupportClose() ? getString(R.string.yes)
				: getString(R.string.no));

		// Shows the change_equipments_text label, a space, then the equipment change value. A null
		// value leaves the alert text as it was.
		if (mWiskiOT.getEquipmentChange() != null) {
			String changeEquipmentsText = getString(R.string.change_equipments_text).concat(" ");
			changeEquipmentsText = changeEquipmentsText.concat(mWiskiOT.getEquipmentChange());
			txtChangEquipments.setText(changeEquipmentsText);
		}

		txtImpact.setText(mWiskiOT.getImpact() != null ? mWiskiOT.getImpact() : "");
		txtObjectiveDate.setText(mWiskiOT.getObjectiveDateAsFormattedDate());
	}

	/*************************************
	 * SHOW/HIDE CHANGE EQUIPMENTS ALERT
	 ************************************/
	private void configureVisibilityOfChangeEquipmentsAlert() {
		if (WiskiOTType.isOTAveria(mWiskiOT.getType().trim())) {
			if (mWiskiOT.getEquipmentChange() != null && !"".equalsIgnoreCase(mWiskiOT.getEquipmentChange().trim())) {
				vChangeEquipmentsAlert.setVisibility(View.VISIBLE);
			}
		} else {
			vChangeEquipmentsAlert.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs once, from onCreateView. Apart from the few explicit VISIBLE calls it only hides rows,
	 * so layout defaults decide the rest. For example, "OT_N_RED" hides the services tab, product,
	 * customer, work type, actions and annotations, and keeps the TC rows and support group. A
	 * type that is neither RED nor PREVENTIVO hides the TC rows, the work rows and the support
	 * group.
	 */
	private void hideFieldsAcordingOtType() {
		final View otProductField = rootView.findViewById(R.id.ot_product_view);
		final View tcOtcDescriptionField = rootView.findViewById(R.id.tc_otc_description_view);
		final View otCustomerField = rootView.findViewById(R.id.ot_customer_view);
		final View otSupportGroup = rootView.findViewById(R.id.ot_support_group_view);

		final View otUci = rootView.findViewById(R.id.ot_uci_view);
		final View otRecurrenceRate = rootView.findViewById(R.id.ot_recurrencerate_view);
		final View otTCDateType = rootView.findViewById(R.id.ot_tcdate_type_view);

		final View otWorkType = rootView.findViewById(R.id.ot_work_type_view);
		final View otExecutionSchedule = rootView.findViewById(R.id.ot_execution_schedule_view);
		final View otActions = rootView.findViewById(R.id.ot_actions_view);
		final View otAnotations = rootView.findViewById(R.id.ot_annotations_view);
		final View otCTT = rootView.findViewById(R.id.ot_ctt_view);
		final View otExp = rootView.findViewById(R.id.ot_idexp_view);
		final View otCloseWithSupport = rootView.findViewById(R.id.ot_close_with_support_view);
		final View otImpact = rootView.findViewById(R.id.ot_impact_view);
		final View otObjectiveDate = rootView.findViewById(R.id.ot_objective_date_view);

		final View otServicesTabLayout = rootView.findViewById(R.id.ot_services_tab_layout);

		if (mWiskiOT != null && mWiskiOT.getType() != null) {

			// HIDE SERVICES TAB IF IS OTRED OR OTPREVENTIVO
			if ("OT_N_RED".equalsIgnoreCase(mWiskiOT.getType().trim()) || "OT_N_PREVENTIVO".equalsIgnoreCase(mWiskiOT.getType().trim())) {
				otServicesTabLayout.setVisibility(View.GONE);
			} else {
				otServicesTabLayout.setVisibility(View.VISIBLE);
			}

			if (!WiskiOTType.isOTAveria(mWiskiOT.getType().trim())) {
				otRecurrenceRate.setVisibility(View.GONE);
				otUci.setVisibility(View.GONE);
				otCTT.setVisibility(View.GONE);
				otImpact.setVisibility(View.GONE);
				otObjectiveDate.setVisibility(View.GONE);
				otExp.setVisibility(View.VISIBLE);
			} else {
				otExp.setVisibility(View.GONE);
				otImpact.setVisibility(View.VISIBLE);
				otObjectiveDate.setVisibility(View.VISIBLE);
			}

			configureVisibilityOfChangeEquipmentsAlert();

			if (!"OT_N_RED".equalsIgnoreCase(mWiskiOT.getType().trim())) {
				tcOtcDescriptionField.setVisibility(View.GONE);
				otTCDateType.setVisibility(View.GONE);
				otExecutionSchedule.setVisibility(View.GONE);
				otCloseWithSupport.setVisibility(View.GONE);
			} else {
				// RED and PREVENTIVO both hide product and customer, each in its own else branch.
				otProductField.setVisibility(View.GONE);
				otCustomerField.setVisibility(View.GONE);
			}

			if (!"OT_N_PREVENTIVO".equalsIgnoreCase(mWiskiOT.getType().trim())) {
				otWorkType.setVisibility(View.GONE);
				otActions.setVisibility(View.GONE);
				otAnotations.setVisibility(View.GONE);
			} else {
				otProductField.setVisibility(View.GONE);
				otCustomerField.setVisibility(View.GONE);
			}

			// The support group row is only ever hidden here, never made visible, so for RED and
			// PREVENTIVO it relies on the layout default.
			if (!("OT_N_RED".equalsIgnoreCase(mWiskiOT.getType().trim()) || "OT_N_PREVENTIVO".equalsIgnoreCase(mWiskiOT.getType().trim()))) {
				otSupportGroup.setVisibility(View.GONE);
			}

		}

	}

	public WiskiOT getWiskiOT() {
		return mWiskiOT;
	}

	/**
	 * An empty or null result shows the no-comments message and hides the list, but it does not
	 * clear mWiskiOtComments, so the adapter keeps the earlier items behind the hidden list.
	 */
	private void loadWiskiOTComments(final List<WiskiOTComment> newWiskiOTComments) {
		if (newWiskiOTComments == null || newWiskiOTComments.isEmpty()) {
			this.showEmptyListMessage(lvOtComments, txtOtCommentsEmptyList, true, getString(R.string.no_comments));
		} else {
			this.showEmptyListMessage(lvOtComments, txtOtCommentsEmptyList, false, "");
			this.showWiskiOtCommentsList(newWiskiOTComments);
		}
	}

	private void loadWiskiOTServices(final List<WiskiOTService> newWiskiOTServices) {
		if (newWiskiOTServices == null || newWiskiOTServices.isEmpty()) {
			this.showEmptyListMessage(lvOtServices, txtOtServicesEmptyList, true, getString(R.string.no_services));
		} else {
			this.showEmptyListMessage(lvOtServices, txtOtServicesEmptyList, false, "");
			this.showWiskiOtServicesList(newWiskiOTServices);
		}
	}

	/**
	 * show true displays the text and hides the list, and false does the reverse. The text is set
	 * even when the label is being hidden, and either view may be null.
	 */
	private void showEmptyListMessage(final ListView listView, final TextView emptyTextView, final Boolean show, final String text) {
		if (emptyTextView != null) {
			emptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
			emptyTextView.setText(text);
		}

		if (listView != null) {
			listView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Refills the existing list instead of assigning a new one, because the adapter holds this
	 * exact instance. The adapter is null before the first onResume, and then the data just waits
	 * in the list.
	 */
	private void showWiskiOtCommentsList(final List<WiskiOTComment> newWiskiOTComments) {
		if (mWiskiOtComments == null) {
			mWiskiOtComments = new ArrayList<WiskiOTComment>();
		}

		mWiskiOtComments.clear();
		mWiskiOtComments.addAll(newWiskiOTComments);

		if (mOtCommentsListAdapter != null) {
			mOtCommentsListAdapter.notifyDataSetChanged();
		}
	}

	private void showWiskiOtServicesList(final List<WiskiOTService> newWiskiOTServices) {
		if (mWiskiOtServices == null) {
			mWiskiOtServices = new ArrayList<WiskiOTService>();
		}

		mWiskiOtServices.clear();
		mWiskiOtServices.addAll(newWiskiOTServices);

		if (mOtServicesListAdapter != null) {
			mOtServicesListAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unused")
	private void launchOtsListActivity() {
		final Intent otsListIntent = new Intent(getActivity(), OTsListActivity.class);

		// REFRESH LIST
		final Bundle b = new Bundle();
		b.putBoolean("force_refresh", true);

		otsListIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		otsListIntent.putExtras(b);
		getActivity().startActivity(otsListIntent);
	}

	/**
	 * Each attempt needs a new task instance, since an AsyncTask can execute only once; it starts
	 * with the count of the attempt before. A failed, non-cancelled attempt starts another while
	 * retry is within ShotWSValues.WS_REQUEST_MAX_RETRYS; after that an info dialog is shown.
	 */
	private GetOtCommentsTask createGetOtCommentsTask(final int retries) {

		// The instance initializer copies retries into the task's retry field before any callback
		// runs. For example, if WS_REQUEST_MAX_RETRYS were 3, attempts 1, 2 and 3 would run, and
		// after the third failure retry would be 4 and the dialog would appear.
		final GetOtCommentsTask getOtCommentsTask = new GetOtCommentsTask(getActivity(), mWiskiOT.getUuid()) {
			{ retry = retries; }
			@Override
			protected void doInOnPreExecute() {
				mProgressBarLoadingComments.setVisibility(View.VISIBLE);
				showEmptyListMessage(lvOtComments, txtOtCommentsEmptyList, true, getString(R.string.loading_comments));
			}

			@Override
			protected void doInProcessCorrectResponse(final SoapObject resSoap) {

				final List<WiskiOTComment> wOTComments = new ArrayList<WiskiOTComment>();

				// The first two properties of the reply are skipped. Each property from index 2
				// onward is cast to SoapObject, so any other value there throws a
				// ClassCastException.
				for (int i = 2; i < resSoap.getPropertyCount(); i++) {
					final SoapObject wiskiOTCommentAsSoapObj = (SoapObject) resSoap.getProperty(i);
					final WiskiOTComment wiskiOTComment = new WiskiOTComment();
					for (int j = 0; j < wiskiOTCommentAsSoapObj.getPropertyCount(); j++) {
						final PropertyInfo pi = new PropertyInfo();
						wiskiOTCommentAsSoapObj.getPropertyInfo(j, pi);

						// Only flat values are copied, by name; nested SoapObject values are
						// skipped.
						if (!(pi.getValue() instanceof SoapObject)) {
							wiskiOTComment.setProperty(pi.getName(), pi.getValue());
						}
					}
					wOTComments.add(wiskiOTComment);
				}

				// ONLY LOAD LIST IF FRAGMENT IS ADDED TO ACTIVITY
				if (isAdded()) {
					loadWiskiOTComments(wOTComments);
				}
			}

			@Override
			protected void onPostExecute(final Boolean success) {
				// The spinner is hidden first, whatever the outcome.
				mProgressBarLoadingComments.setVisibility(View.GONE);
				if (success && !cancelled) {
					// Success resets the counter and passes the stored response to
					// processResponse.
					retry = 1;
					processResponse(mResponse);
				} else {
					Log.i(ShotWSAsyncTask.TAG, new StringBuilder().append("OPERATION ").append(cancelled ? "CANCELLED" : "STOPPED").toString());
					// The failure message shows while a retry starts; the next attempt's
					// doInOnPreExecute replaces it with the loading text.
					showEmptyListMessage(lvOtComments, txtOtCommentsEmptyList, true, getString(R.string.can_not_get_ot_comments));

					// A cancelled task neither retries nor shows a dialog.
					if (!cancelled) {
						retry++;
						if (retry <= ShotWSValues.WS_REQUEST_MAX_RETRYS) {
							createGetOtCommentsTask(retry).execute();
						} else {
							new CustomInfoDialog(getActivity(), getString(R.string.can_not_get_ot_comments)).show();
						}
					}
				}
			}
		};

		return getOtCommentsTask;
	}

	/********************************************************
	 * GET OT SERVICES FROM WEB SERVICE
	 *******************************************************/
	private GetOtServicesTask createGetOtServicesTask(final int retries) {

		// Follows the same retry scheme as the comments task, with its own spinner, messages and
		// counter.
		final GetOtServicesTask getOtServicesTaskInstance = new GetOtServicesTask(getActivity(), mWiskiOT.getUuid()) {
			{ retry = retries; }
			@Override
			protected void doInOnPreExecute() {
				mProgressBarLoadingServices.setVisibility(View.VISIBLE);
				showEmptyListMessage(lvOtServices, txtOtServicesEmptyList, true, getString(R.string.loading_services));
			}

			@Override
			protected void doInProcessCorrectResponse(final SoapObject resSoap) {
				final List<WiskiOTService> wOTServices = new ArrayList<WiskiOTService>();

				// Same layout as the comments reply: entries begin at index 2 and each must be a
				// SoapObject.
				for (int i = 2; i < resSoap.getPropertyCount(); i++) {
					final SoapObject wiskiOTServiceAsSoapObj = (SoapObject) resSoap.getProperty(i);
					final WiskiOTService wiskiOTService = new WiskiOTService();

					final List<WiskiCenterTap> wiskiCenterTaps = new ArrayList<WiskiCenterTap>();
					final List<WiskiBridge> wiskiBridges = new ArrayList<WiskiBridge>();
					final List<WiskiTap> wiskiTaps = new ArrayList<WiskiTap>();

					for (int j = 0; j < wiskiOTServiceAsSoapObj.getPropertyCount(); j++) {
						final PropertyInfo pi = new PropertyInfo();
						wiskiOTServiceAsSoapObj.getPropertyInfo(j, pi);

						// Each property named centerTaps, bridges or taps (ignoring case) adds one
						// item, so repeated properties build up the lists. Their values are
						// SoapObjects, so the flat-copy check below skips them.
						if (pi.getName().equalsIgnoreCase("centerTaps")) {
							addCenterTap(pi, wiskiCenterTaps);
						}

						if (pi.getName().equalsIgnoreCase("bridges")) {
							addBridge(pi, wiskiBridges);
						}

						if (pi.getName().equalsIgnoreCase("taps")) {
							addTap(pi, wiskiTaps);
						}
						if (!(pi.getValue() instanceof SoapObject)) {
							wiskiOTService.setProperty(pi.getName(), pi.getValue());
						}
					}
					// The three lists are always set, and are empty when the reply had none.
					wiskiOTService.setCenterTaps(wiskiCenterTaps);
					wiskiOTService.setBridges(wiskiBridges);
					wiskiOTService.setTaps(wiskiTaps);
					wOTServices.add(wiskiOTService);
				}

				// ONLY LOAD LIST IF FRAGMENT IS ADDED TO ACTIVITY
				if (isAdded()) {
					loadWiskiOTServices(wOTServices);
				}
			}

			@Override
			protected void onPostExecute(final Boolean success) {
				mProgressBarLoadingServices.setVisibility(View.GONE);
				if (success && !cancelled) {
					retry = 1;
					processResponse(mResponse);
				} else {
					Log.i(ShotWSAsyncTask.TAG, new StringBuilder().append("OPERATION ").append(cancelled ? "CANCELLED" : "STOPPED").toString());
					showEmptyListMessage(lvOtServices, txtOtServicesEmptyList, true, getString(R.string.can_not_get_ot_services));

					if (!cancelled) {
						retry++;
						if (retry <= ShotWSValues.WS_REQUEST_MAX_RETRYS) {
							createGetOtServicesTask(retry).execute();
						} else {
							new CustomInfoDialog(getActivity(), getString(R.string.can_not_get_ot_services)).show();
						}
					}
				}
			}
		};
		return getOtServicesTaskInstance;
	}

	/**
	 * The value must be a SoapObject or the cast throws; its flat properties fill one new
	 * WiskiCenterTap.
	 */
	private static void addCenterTap(final PropertyInfo pi, final List<WiskiCenterTap> wiskiCenterTaps) {
		final SoapObject wiskiCenterTapAsSoapObject = (SoapObject) pi.getValue();
		final WiskiCenterTap wiskiCenterTap = new WiskiCenterTap();
		fillProperties(wiskiCenterTap, wiskiCenterTapAsSoapObject);
		wiskiCenterTaps.add(wiskiCenterTap);
	}

	/**
	 * Same as addCenterTap, producing one WiskiBridge per bridges property.
	 */
	private static void addBridge(final PropertyInfo pi, final List<WiskiBridge> wiskiBridges) {
		final SoapObject wiskiBridgeAsSoapObject = (SoapObject) pi.getValue();
		final WiskiBridge wiskiBridge = new WiskiBridge();
		fillProperties(wiskiBridge, wiskiBridgeAsSoapObject);
		wiskiBridges.add(wiskiBridge);
	}

	/**
	 * Same as addCenterTap, producing one WiskiTap per taps property.
	 */
	private static void addTap(final PropertyInfo pi, final List<WiskiTap> wiskiTaps) {
		final SoapObject wiskiTapAsSoapObject = (SoapObject) pi.getValue();
		final WiskiTap wiskiTap = new WiskiTap();
		fillProperties(wiskiTap, wiskiTapAsSoapObject);
		wiskiTaps.add(wiskiTap);
	}

	/**
	 * Center taps, bridges and taps are all passed here, so each is assignable to
	 * WiskiOTServiceBridge. Only non-SoapObject values are copied, by property name; nested
	 * objects are dropped.
	 */
	private static void fillProperties(final WiskiOTServiceBridge wiskiOTServiceBridge, final SoapObject wiskiOTServiceBridgeAsSoapObject) {
		for (int i = 0; i < wiskiOTServiceBridgeAsSoapObject.getPropertyCount(); i++) {
			final PropertyInfo pi = new PropertyInfo();
			wiskiOTServiceBridgeAsSoapObject.getPropertyInfo(i, pi);
			if (!(pi.getValue() instanceof SoapObject)) {
				wiskiOTServiceBridge.setProperty(pi.getName(), pi.getValue());
			}
		}
	}
}
