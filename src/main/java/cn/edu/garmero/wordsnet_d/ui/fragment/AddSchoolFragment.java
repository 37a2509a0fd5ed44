/*
 * Shows one step of a cascading school picker: a list of fixed labels, provinces, cities,
 * districts or schools, chosen by the SelectionStep passed in. Location steps read their names
 * from LocationDb and keep the matching Location list, so a tapped position maps back to an id.
 * The school step asks SchoolApi for a list, which comes back through SchoolDataHandler and is
 * shown by showSchools. A tap writes the chosen index or id and the next step into the owning
 * AddSchoolActivity and calls its onClick2. On the school step it instead saves the school through
 * LoginManager or returns it to the caller, while SearchTextWatcher filters schools as the user
 * types.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.adapter.AddSchoolAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.Location;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.config.SchoolApi;
import cn.edu.garmero.wordsnet_d.db.location.LocationDb;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectionStep;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class AddSchoolFragment extends ActivityFragment implements
        AdapterView.OnItemClickListener {
    private View rootView;
    private LinearLayout searchLayout;
    EditText searchEdit;
    ImageView searchEditClear;
    ListView resultList;
    ViewFlipper resultFlipper;
    AddSchoolAdapter adapter = null;

    /**
     * Step this page shows; it picks both the list built in setupList and the branch taken in
     * onItemClick.
     */
    public SelectionStep type;
    /**
     * Id of the location picked on the previous step, used to load the child list or, on the
     * school step, the schools.
     */
    public int parentId;
    /**
     * Passed to SchoolApi and the search queries; when it is 1, a province tap goes straight to
     * the school step and the search filters by province rather than by region.
     */
    int mode;
    /**
     * When true a tapped school is saved to the server here; when false it is handed back to the
     * calling activity.
     */
    private boolean directSet;

    /**
     * Kept parallel to the adapter's names, so a list position gives the matching Location id.
     */
    private List<Location> locations;
    /**
     * Replaced both by showSchools and by each search; onItemClick reads the position against
     * whichever list is current.
     */
    List<School> schools;
    School selectedSchool;

    TextWatcher searchWatcher = new SearchTextWatcher(this);

    Handler schoolDataHandler = new SchoolDataHandler(this);

    Handler schoolSettingHandler = new SchoolSettingHandler(this);

    AddSchoolActivity activity6;

    /**
     * Takes its step and context from the owning activity; only a page built this way has a type,
     * so only it fills the list.
     */
    public AddSchoolFragment(AddSchoolActivity activity6, SelectionStep type, int parentId, int mode, boolean directSet) {
        super();
        this.activity6 = activity6;
        this.type = type;
        this.parentId = parentId;
        this.mode = mode;
        this.directSet = directSet;
    }

    /**
     * Used when the system recreates the fragment; type stays null.
     */
    public AddSchoolFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_school, null);
        bindViews();
        // A fragment recreated by the system has no step and shows no list.
        if (type != null) {
            setupList();
        }
        return rootView;
    }

    /**
     * Builds the adapter for the current step, then wires list taps, the search box and its clear
     * button. On the school step no adapter is built here, because the school list arrives later
     * through showSchools.
     */
    private void setupList() {
        switch (type) {
            case EDU:
                List<String> temp = new ArrayList<String>();
                // Four fixed labels; onItemClick turns the tapped position into areaIndex as
                // position + 1, so the first label gives 1 and the last gives 4.
                temp.add("大学及以上");
                temp.add("高中");
                temp.add("中专技校");
                temp.add("初中");
                adapter = new AddSchoolAdapter(activity6, temp, false);
                break;
            case PRO:
                locations = LocationDb.getInstance(activity6).getProvinces();
                List<String> temp1 = new ArrayList<String>();
                for (Location pro : locations) {
                    temp1.add(pro.getName());
                }

                adapter = new AddSchoolAdapter(activity6, temp1, false);
                break;
            case CITY:
                List<String> temp2 = new ArrayList<String>();
                locations = LocationDb.getInstance(activity6).getCities(parentId);
                for (Location city : locations) {
                    temp2.add(city.getName());
                }

                adapter = new AddSchoolAdapter(activity6, temp2, false);
                break;
            case DIS:
                // Parent ids up to 4 are looked up as provinces and larger ones as cities, so
                // parentId 3 reads regions by province and parentId 12 reads them by city.
                if (parentId <= 4) {
                    locations = LocationDb.getInstance(activity6).getRegionsByProvince(parentId);
                } else {
                    locations = LocationDb.getInstance(activity6).getRegionsByCity(parentId);
                }
                List<String> temp3 = new ArrayList<String>();
                for (Location regations : locations) {
                    temp3.add(regations.getName());
                }
                adapter = new AddSchoolAdapter(activity6, temp3, false);
                break;
            case SCHOOL:
                // Starts an asynchronous load; the list is filled when SchoolDataHandler receives
                // the reply.
                requestSchools(mode, parentId);
                break;
        }
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEditClear.setOnClickListener(new ClearSearchClickListener(this));

    }

    private void bindViews() {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
        searchEditClear = (ImageView) rootView.findViewById(R.id.search_edit_clear);
        resultList = (ListView) rootView.findViewById(R.id.result_list);
        resultFlipper = (ViewFlipper) rootView.findViewById(R.id.resultFlipper);
    }

    /**
     * Records the choice on the activity and moves it on through onClick2; each branch sets the
     * activity's fields before calling onClick2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (type) {
            case EDU:
                activity6.areaIndex = position + 1;
                activity6.step = SelectionStep.PRO;
                activity6.onClick2();
                break;
            case PRO:
                activity6.levelIndex = locations.get(position).getId();
                // Mode 1 skips cities and districts. Otherwise a row id below 4 goes straight to
                // districts and any other row id goes to cities; for example row id 2 leads to DIS
                // and row id 10 to CITY.
                if (mode == 1) {
                    activity6.step = SelectionStep.SCHOOL;
                } else if (id < 4) {
                    activity6.step = SelectionStep.DIS;
                } else {
                    activity6.step = SelectionStep.CITY;
                }
                activity6.onClick2();
                break;
            case CITY:
                activity6.levelIndex = locations.get(position).getId();
                // Looks ahead at the city's districts to decide whether a district step is needed.
                List<Location> area = LocationDb.getInstance(activity6).getRegionsByCity(activity6.levelIndex);
                // a single "null" entry means the city has no districts to pick from
                if (area.size() == 1 && area.get(0).getName().equals("null")) {
                    activity6.step = SelectionStep.SCHOOL;
                } else {
                    activity6.step = SelectionStep.DIS;
                }
                activity6.onClick2();

                break;
            case DIS:
                activity6.levelIndex = locations.get(position).getId();
                activity6.step = SelectionStep.SCHOOL;
                activity6.onClick2();
                break;
            case SCHOOL:
                selectedSchool = schools.get(position);
                if (directSet) {
                    saveSchool(selectedSchool.getId());
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result_schoolID", selectedSchool.getId());
                    resultIntent.putExtra("result_schoolName", selectedSchool.getSchoolName());
                    // Result code 4 carries the school id and name back to the activity that
                    // started this one.
                    activity6.setResult(4, resultIntent);
                    activity6.finish();
                }
                break;
        }
    }

    /**
     * Called by SchoolDataHandler with the loaded list; a null list changes nothing. Otherwise it
     * replaces schools so taps index into the new list, rebuilds the adapter from the names and
     * shows the search box.
     */
    void showSchools(List<School> schools) {
        if (schools != null) {
            this.schools = schools;
            ArrayList<String> names = new ArrayList<String>();
            for (School school : schools) {
                names.add(school.getSchoolName());
            }
            adapter = new AddSchoolAdapter(activity6, names, false);
            resultList.setAdapter(adapter);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 0 opens the progress dialog on the handler before the request starts; SchoolApi then
     * reports back on that same handler.
     */
    protected void requestSchools(int mode, int parent) {
        schoolDataHandler.sendMessage(schoolDataHandler.obtainMessage(0));
        SchoolApi.getInstance(activity).loadSchoolList(this.mode, parent, schoolDataHandler);
    }

    /**
     * Same pattern as requestSchools: message 0 shows progress, and LoginManager then replies to
     * SchoolSettingHandler, which stores the school and finishes the activity.
     */
    protected void saveSchool(int schoolId) {
        schoolSettingHandler.sendMessage(schoolSettingHandler.obtainMessage(0));
        LoginManager.getInstance(activity).fetchByLevel(schoolId, schoolSettingHandler);
    }
}
