/*
 * Binds the views of the inflated OT details layout into the package-visible fields of an
 * OTFragment, and later clears those fields again. inject asks the ButterKnife Finder for each
 * resource id against whatever source object the caller supplies, such as the fragment's root
 * view, and casts each result to the declared type of its field. reset nulls the same fields in
 * the same order. inject has to run before the fragment reads any of these fields, and reset drops
 * the view references so they no longer point into a discarded hierarchy.
 */
package com.dranotor.shot.modules.otdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shot.components.ShotBoldTextView;
import com.dranotor.shot.components.ShotToggleButton;
import com.dranotor.shotd.R;

/**
 * Holds no state of its own: both methods are static and work only on the target passed in, so one
 * class serves every OTFragment instance.
 */
public class OTFragment$$ViewInjector {
  /**
   * findRequiredView throws when the source has no view with the given id, and its last argument
   * names the field so the error message identifies the binding that failed. Each cast then
   * requires the layout to declare that exact widget class, or a ClassCastException follows. The
   * steps run in the same order as the fields are declared in OTFragment.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otdetails.OTFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ot_type, "field 'txtOtType'");
    target.txtOtType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_product, "field 'txtOtProduct'");
    target.txtOtProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.tc_otc_description, "field 'txtTcOtcDescription'");
    target.txtTcOtcDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_customer, "field 'txtOtCustomer'");
    target.txtOtCustomer = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_address, "field 'txtOtAddress'");
    target.txtOtAddress = (TextView) view;
    // The three button containers are stored as plain View with no cast, so the layout may use any
    // view class for them.
    view = finder.findRequiredView(source, R.id.ot_address_button_container, "field 'otAddressButtonContainer'");
    target.otAddressButtonContainer = view;
    view = finder.findRequiredView(source, R.id.ot_customer_phone_button_container, "field 'otCustomerPhoneButtonContainer'");
    target.otCustomerPhoneButtonContainer = view;
    view = finder.findRequiredView(source, R.id.support_group_phone_button_container, "field 'supportGroupPhoneButtonContainer'");
    target.supportGroupPhoneButtonContainer = view;
    view = finder.findRequiredView(source, R.id.ot_customer_phone, "field 'txtOtCustomerPhone'");
    target.txtOtCustomerPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_description, "field 'txtOtDescription'");
    target.txtOtDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_support_group, "field 'txtOtSupportGroups'");
    target.txtOtSupportGroups = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_estimated_duration, "field 'txtOtEstimatedDuration'");
    target.txtOtEstimatedDuration = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_uci, "field 'txtOtUci'");
    target.txtOtUci = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_recurrencerate, "field 'txtOtRecurrenceRate'");
    target.txtOtRecurrenceRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_tcdate_type, "field 'txtOtTCDateType'");
    target.txtOtTCDateType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_work_type, "field 'txtOtWorkType'");
    target.txtOtWorkType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_execution_schedule, "field 'txtOtExecutionSchedule'");
    target.txtOtExecutionSchedule = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_actions, "field 'txtOtActions'");
    target.txtOtActions = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_annotations, "field 'txtOtAnnotations'");
    target.txtOtAnnotations = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_ctt, "field 'txtOtCTT'");
    target.txtOtCTT = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_idexp, "field 'txtIdExp'");
    target.txtIdExp = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_close_with_support, "field 'txtOtSupportClose'");
    target.txtOtSupportClose = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_impact, "field 'txtImpact'");
    target.txtImpact = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_objective_date, "field 'txtObjectiveDate'");
    target.txtObjectiveDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.ot_comments_listview, "field 'lvOtComments'");
    target.lvOtComments = (ListView) view;
    // These two empty-list labels must be ShotBoldTextView in the layout, not a plain TextView,
    // because the field type is the subclass.
    view = finder.findRequiredView(source, R.id.ot_comments_list_empty, "field 'txtOtCommentsEmptyList'");
    target.txtOtCommentsEmptyList = (ShotBoldTextView) view;
    view = finder.findRequiredView(source, R.id.ot_comments_list_progress_bar, "field 'mProgressBarLoadingComments'");
    target.mProgressBarLoadingComments = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ot_services_listview, "field 'lvOtServices'");
    target.lvOtServices = (ListView) view;
    view = finder.findRequiredView(source, R.id.ot_services_list_empty, "field 'txtOtServicesEmptyList'");
    target.txtOtServicesEmptyList = (ShotBoldTextView) view;
    view = finder.findRequiredView(source, R.id.ot_services_list_progress_bar, "field 'mProgressBarLoadingServices'");
    target.mProgressBarLoadingServices = (ProgressBar) view;
    // The three tab buttons must be ShotToggleButton instances; OTFragment attaches checked-change
    // listeners to them, which only works on a compound button.
    view = finder.findRequiredView(source, R.id.ot_details_tab, "field 'bOtDetailsTab'");
    target.bOtDetailsTab = (ShotToggleButton) view;
    view = finder.findRequiredView(source, R.id.ot_comments_tab, "field 'bOtCommentsTab'");
    target.bOtCommentsTab = (ShotToggleButton) view;
    view = finder.findRequiredView(source, R.id.ot_services_tab, "field 'bOtServicesTab'");
    target.bOtServicesTab = (ShotToggleButton) view;
    // The tab underline views are kept as bare View because the fragment only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.ot_details_tab_line, "field 'detailsTabBottomLine'");
    target.detailsTabBottomLine = view;
    view = finder.findRequiredView(source, R.id.ot_comments_tab_line, "field 'commentsTabBottomLine'");
    target.commentsTabBottomLine = view;
    view = finder.findRequiredView(source, R.id.ot_services_tab_line, "field 'servicesTabBottomLine'");
    target.servicesTabBottomLine = view;
    // buttonsLayout is the container whose visibility the fragment toggles to show or hide every
    // status-transition button at once.
    view = finder.findRequiredView(source, R.id.ot_status_buttons, "field 'buttonsLayout'");
    target.buttonsLayout = view;
    view = finder.findRequiredView(source, R.id.ot_status_control, "field 'txtCurrentStatus'");
    target.txtCurrentStatus = (TextView) view;
    // These three bindings form the change-equipments alert: a close icon, the view it hides, and
    // the text that shows the equipment change.
    view = finder.findRequiredView(source, R.id.ot_change_equipments_alert_close_button, "field 'ivChangeEquipmentsAlertClose'");
    target.ivChangeEquipmentsAlertClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ot_change_equipments_alert_close_view, "field 'vChangeEquipmentsAlert'");
    target.vChangeEquipmentsAlert = view;
    view = finder.findRequiredView(source, R.id.ot_change_equipments_alert, "field 'txtChangEquipments'");
    target.txtChangEquipments = (TextView) view;
  }

  /**
   * Clears every field that inject assigns. A maintainer who adds a binding to inject must add the
   * matching null here, or that reference outlives the view hierarchy it came from.
   */
  public static void reset(com.dranotor.shot.modules.otdetails.OTFragment target) {
    target.txtOtType = null;
    target.txtOtProduct = null;
    target.txtTcOtcDescription = null;
    target.txtOtCustomer = null;
    target.txtOtAddress = null;
    target.otAddressButtonContainer = null;
    target.otCustomerPhoneButtonContainer = null;
    target.supportGroupPhoneButtonContainer = null;
    target.txtOtCustomerPhone = null;
    target.txtOtDescription = null;
    target.txtOtSupportGroups = null;
    target.txtOtEstimatedDuration = null;
    target.txtOtUci = null;
    target.txtOtRecurrenceRate = null;
    target.txtOtTCDateType = null;
    target.txtOtWorkType = null;
    target.txtOtExecutionSchedule = null;
    target.txtOtActions = null;
    target.txtOtAnnotations = null;
    target.txtOtCTT = null;
    target.txtIdExp = null;
    target.txtOtSupportClose = null;
    target.txtImpact = null;
    target.txtObjectiveDate = null;
    target.lvOtComments = null;
    target.txtOtCommentsEmptyList = null;
    target.mProgressBarLoadingComments = null;
    target.lvOtServices = null;
    target.txtOtServicesEmptyList = null;
    target.mProgressBarLoadingServices = null;
    target.bOtDetailsTab = null;
    target.bOtCommentsTab = null;
    target.bOtServicesTab = null;
    target.detailsTabBottomLine = null;
    target.commentsTabBottomLine = null;
    target.servicesTabBottomLine = null;
    target.buttonsLayout = null;
    target.txtCurrentStatus = null;
    target.ivChangeEquipmentsAlertClose = null;
    target.vChangeEquipmentsAlert = null;
    target.txtChangEquipments = null;
  }
}
