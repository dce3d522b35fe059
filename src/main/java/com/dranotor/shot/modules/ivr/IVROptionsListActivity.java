/*
 * Shows one level of IVR options and lets the user call an option or drill into its sub-options,
 * each level being a new instance of this activity. The top screen gets no option list in its
 * extras and shows level-1 options from the MemoryInfo cache, or fetches them with
 * GetIVROptionsTask and caches them when the cache is empty. Deeper screens receive the child list
 * and the chosen parent option, show a breadcrumb bar that finishes back to the parent, and call
 * the parent from the bottom button. mIVROptions is shared with the adapter and refreshed in
 * place. A preselected level-1 code in the extras causes one automatic jump into that option.
 */
package com.dranotor.shot.modules.ivr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.ShotIVROption;
import com.dranotor.shot.model.WiskiIVROption;
import com.dranotor.shot.model.WiskiIVROptionUtils;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Muestra por pantalla las opciones IVR.
 * Cuando se accede por primera vez no habrá ninguna option (ivr_options está vacío) con lo que las opciones se recuperan del servicio (getIVROptions),
 * a partir de esas opciones, se muestran únicamente las de nivel 1.
 * Si en el bundle se le pasa una ivr_option se mostrará su árbol y la ultima ruta al pié.
 */

public class IVROptionsListActivity extends ActionBarActivity {
    @InjectView(R.id.ivr_options_listview)
    ListView lvOptions;
    @InjectView(R.id.ivr_options_navigation)
    View ivrNavigationOptionsBar;
    @InjectView(R.id.ivr_options_navigation1)
    TextView tvNavigation;
    @InjectView(R.id.ivr_current_option_phone_button_container)
    View vIVRCurrentOptionCall;

    private String otCode;
    private ShotIVROption currentOption;
    /**
     * Level-1 option code to open automatically; null or 0 means none, and it is cleared after the
     * first match.
     */
    private Integer ivrOptionToSelect;
    IVROptionsListAdapter mIVROptionsListAdapter;
    /**
     * The adapter holds this same list, so showOptions edits it in place instead of replacing it.
     */
    private List<ShotIVROption> mIVROptions = new ArrayList<>();
    private static final String TAG = IVROptionsListActivity.class.getSimpleName();
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ivr_options_list);
        // Injection must follow setContentView and precede initView, which uses lvOptions and
        // vIVRCurrentOptionCall.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a fresh adapter is built over the same shared list each time
        // the screen returns.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            otCode = extras.getString("wiskiOT");
            // Bundle.getInt yields 0 when the key is absent, which checkIfPreselectedIVROption
            // treats as no selection; removing the extra makes a later resume read 0.
            ivrOptionToSelect = extras.getInt("select_ivr_option_code");
            //Once it is got, delete it of the intent so that auto redirect only works once
            getIntent().removeExtra("select_ivr_option_code");
        }

        //Init adapter with no elements
        mIVROptionsListAdapter = new IVROptionsListAdapter(this, R.layout.list_item_ivr_options, mIVROptions, otCode);
        //Set adapter
        lvOptions.setAdapter(mIVROptionsListAdapter);

        // A null or empty option list means this is the top screen, so level-1 options come from
        // the cache or service; otherwise the passed children are shown as given.
        if (extras != null) {
            List<ShotIVROption> opts = extras.getParcelableArrayList("ivr_options");
            currentOption = extras.getParcelable("ivr_selected_option");
            if (opts == null || opts.isEmpty()) loadIVROptionsFromCache();
            else showOptions(opts);

            if (currentOption != null) {
                ivrNavigationOptionsBar.setVisibility(View.VISIBLE);
                fillIVROptionsNavigationBar();
            }
        } else loadIVROptionsFromCache();
        super.onResume();
    }

    /**
     * Builds the breadcrumb: a level-2 option shows both descriptions, as in "A > B", any other
     * level shows only the first; tapping it finishes this screen, returning to the parent level.
     */
    private void fillIVROptionsNavigationBar() {
        tvNavigation.setVisibility(View.VISIBLE);
        if (currentOption.getLevel() == WiskiIVROptionUtils.LEVEL_2) {
            tvNavigation.setText(currentOption.getDescOption1() + " > " + currentOption.getDescOption2());
        } else {
            tvNavigation.setText(currentOption.getDescOption1());
        }
        tvNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ShotActionBarUtils.initActionBar(this, getString(R.string.ivr_options_activity_title));
        // On the top screen currentOption is null, so this button does nothing there.
        vIVRCurrentOptionCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentOption != null) {
                    WiskiIVROptionUtils.callIVROption(IVROptionsListActivity.this, otCode, currentOption);
                }
            }
        });
        lvOptions.requestFocus();
    }

    /**
     * Replacing the contents rather than the list keeps the adapter's reference valid; the null
     * check covers calls made before an adapter exists.
     */
    private void showOptions(List<ShotIVROption> optionsToShow) {
        if (mIVROptions == null) {
            mIVROptions = new ArrayList<ShotIVROption>();
        }
        mIVROptions.clear();
        mIVROptions.addAll(optionsToShow);
        if (mIVROptionsListAdapter != null) {
            mIVROptionsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cached options are copied into a new list before filtering, so later edits to that list
     * leave the cache unchanged.
     */
    private void loadIVROptionsFromCache() {
        //In memory
        if (MemoryInfo.getWiskiIVROptions() != null && !MemoryInfo.getWiskiIVROptions().isEmpty()) {
            List<ShotIVROption> shotIVROptions = new ArrayList<>();
            shotIVROptions.addAll(MemoryInfo.getWiskiIVROptions());
            this.showOptionsOfLevel(shotIVROptions, WiskiIVROptionUtils.LEVEL_1);
            checkIfPreselectedIVROption(shotIVROptions);
        }
        //In webservice
        else {
            //Load IVR Options from webservice and refresh it on memory
            new GetIVROptionsTask(this) {
                // Collects the parsed options for this one task run.
                final List<WiskiIVROption> options = new ArrayList<WiskiIVROption>();

                @Override
                protected void doInOnPreExecute() {

                }

                @Override
                protected void doInProcessCorrectResponse(SoapObject resSoap) {
                    // Properties 0 and 1 of the reply are skipped and every later one is read as
                    // an option, so a reply with 5 properties yields 3 options.
                    for (int i = 2; i < resSoap.getPropertyCount(); i++) {
                        SoapObject optionAsSoapObj = (SoapObject) resSoap.getProperty(i);
                        WiskiIVROption wiskiIVROption = new WiskiIVROption();

                        for (int j = 0; j < optionAsSoapObj.getPropertyCount(); j++) {
                            PropertyInfo pi = new PropertyInfo();
                            optionAsSoapObj.getPropertyInfo(j, pi);
                            // Nested objects are skipped; only simple values are copied onto the
                            // option by property name.
                            if (!(pi.getValue() instanceof SoapObject)) {
                                wiskiIVROption.setProperty(pi.getName(), pi.getValue());
                            }
                        }
                        options.add(wiskiIVROption);
                    }
                    // The converted list is cached before display because the adapter looks up
                    // children in MemoryInfo, not in its own list.
                    final List<ShotIVROption> shotIVROptions = WiskiIVROptionUtils.getShotIVROptionsFromWiskiIVROptions(options);
                    //Save new ivr options in memory
                    MemoryInfo.setWiskiIVROptions(shotIVROptions);

                    IVROptionsListActivity.this.showOptionsOfLevel(shotIVROptions, WiskiIVROptionUtils.LEVEL_1);
                    checkIfPreselectedIVROption(shotIVROptions);
                }
            }.execute();

        }
    }

    /**
     * Searches only level-1 options whose first code equals ivrOptionToSelect. Nulling the field
     * on a match makes later equals checks fail, so at most one child screen opens, holding that
     * option's children.
     */
    private void checkIfPreselectedIVROption(List<ShotIVROption> shotIVROptions) {
        //Search the pre selected ivr option (auto redirect)
        if (ivrOptionToSelect != null && !(ivrOptionToSelect.equals(0))) {
            for (ShotIVROption shotIVROption : shotIVROptions) {
                if (shotIVROption.getLevel() == WiskiIVROptionUtils.LEVEL_1 && shotIVROption.getCodOption1().equals(ivrOptionToSelect)) {
                    ivrOptionToSelect = null;
                    launchIVROptionsListActivity(WiskiIVROptionUtils.getChildsOfShotIVROption(shotIVROption, shotIVROptions), shotIVROption);
                }
            }
        }
    }

    /**
     * Filters the given list down to options of the requested level and shows them.
     */
    private void showOptionsOfLevel(List<ShotIVROption> options, int level) {
        showOptions(WiskiIVROptionUtils.getWiskiIVROptionOfLevel(options, level));
    }

    @Override
    protected void onPause() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Passes the keys onResume reads; the cast succeeds only if the child list given is an
     * ArrayList.
     */
    private void launchIVROptionsListActivity(List<ShotIVROption> options, ShotIVROption shotIVROption) {
        Intent ivrOptionsIntent = new Intent(getApplicationContext(), IVROptionsListActivity.class);
        ivrOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Bundle extras = new Bundle();
        extras.putString("wiskiOT", otCode);
        extras.putParcelableArrayList("ivr_options", (ArrayList<ShotIVROption>) options);
        extras.putParcelable("ivr_selected_option", shotIVROption);
        ivrOptionsIntent.putExtras(extras);
        startActivity(ivrOptionsIntent);
    }
}
