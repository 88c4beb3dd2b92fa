/*
 * Builds a filter screen of grids filled from several server list endpoints. `onCreateView`
 * inflates the layout once and starts five independent requests. Each request callback parses its
 * JSON, puts a synthetic "不限" entry with id -1 at the front, and binds names to a grid through
 * `ScreenGridViewAdapter`. The category tree from `HttpScreenFragment` drives a three-level
 * drill-down, where a click on one grid fills and shows the next. `setGridHeight` sizes each grid
 * to its row count, because a GridView inside a linear layout would not otherwise show every row.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ScreenGridViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.RenCai;
import com.zenlazo.adroid.zenlazo.entity.RenCaiItem;
import com.zenlazo.adroid.zenlazo.entity.RenCaiItemThree;
import com.zenlazo.adroid.zenlazo.entity.ScreenEducation;
import com.zenlazo.adroid.zenlazo.entity.ScreenRegion;
import com.zenlazo.adroid.zenlazo.entity.ScreenSex;
import com.zenlazo.adroid.zenlazo.entity.ScreenWork;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenFragment extends Fragment {
    private View view;
    private GridView gv1;
    private GridView gv2;
    private GridView gv3;
    private View v2;
    private View v3;
    /**
     * Position in `data` of the level-one item last clicked with a real id. The level-two listener
     * needs it because its own `arg2` parameter hides the outer click position.
     */
    private int selectindex2;
    /**
     * Shared by every grid, so it only ever refers to the adapter bound most recently; each grid
     * keeps its own adapter through `setAdapter`.
     */
    private ScreenGridViewAdapter adapter;
    /**
     * Three-level category tree. Each `RenCai` holds `RenCaiItem`s, which hold `RenCaiItemThree`s,
     * and every level starts with a "不限" entry whose id is -1.
     */
    private List<RenCai> data = new ArrayList<>();
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private ScreenSex sex;
    /**
     * Backing lists for the experience, degree and region grids. Index 0 is always the "不限"
     * placeholder once a response has been parsed.
     */
    private List<ScreenWork> workLis = new ArrayList<>();
    private List<ScreenEducation> educationLis = new ArrayList<>();
    private List<ScreenRegion> regionLis = new ArrayList<>();
    private GridView sereen_work;
    private GridView sereen_Education;
    private GridView sereen_region;
    /**
     * Reuses the view inflated on the first call, so the five requests run only once per fragment
     * instance even if the view is requested again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.screen_fragment, container, false);
            init();
            HttpSex();
            HttpScreenFragment();
            HttpRegion();
            HttpWork();
            HttpEducation();
        }
        // A View can have only one parent, so a cached view still attached from an earlier
        // container must be detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);

        }
        return view;
    }

    /**
     * Looks up every widget that the callbacks and listeners write to. It must run before any
     * request completes, which `onCreateView` ensures by calling it first.
     */
    public void init() {
        gv1 = (GridView) view.findViewById(R.id.sereen_gv);
        gv2 = (GridView) view.findViewById(R.id.sereen_gv2);
        gv3 = (GridView) view.findViewById(R.id.sereen_gv3);
        v2 = view.findViewById(R.id.sereen_v2);
        v3 = view.findViewById(R.id.sereen_v3);

        rbMale = (RadioButton) view.findViewById(R.id.screen_male_rb);
        rbFemale = (RadioButton) view.findViewById(R.id.screen_female_rb);
        sereen_work = (GridView) view.findViewById(R.id.sereen_work);
        sereen_Education = (GridView) view.findViewById(R.id.sereen_Education);
        sereen_region = (GridView) view.findViewById(R.id.sereen_region);
    }


    /**
     * Loads the category tree from class id 0 into `data`, then builds the level-one grid.
     */
    public void HttpScreenFragment() {
        OkGo.get(MyApplication.URL + "common/classeslist?cls_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Clears before parsing, so a repeated response replaces the tree
                            // instead of appending to it. If parsing throws, `data` keeps whatever
                            // was added so far and the grid is not rebuilt.
                            data.clear();
                            JSONObject json = new JSONObject(s);
                            // `content` and every `children` field are read as strings and then
                            // re-parsed as arrays. Each key must be present, or a JSONException
                            // ends the whole parse.
                            JSONArray content = new JSONArray(json.getString("content"));
                            RenCai renCai_zero = new RenCai();
                            renCai_zero.id = -1;
                            renCai_zero.name = "不限";
                            data.add(renCai_zero);
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject dto_json = content.getJSONObject(i);
                                RenCai renCai = new RenCai();
                                renCai.id = dto_json.getInt("id");
                                renCai.name = dto_json.getString("name");
                                // `index` stores the server's `parent_id`; the drill-down logic
                                // below locates items by list position, not by this value.
                                renCai.index = dto_json.getInt("parent_id");
                                renCai.list = new ArrayList<>();
                                RenCaiItem renCai_item_one = new RenCaiItem();
                                renCai_item_one.id = -1;
                                renCai_item_one.name = "不限";
                                renCai.list.add(renCai_item_one);

                                JSONArray children = new JSONArray(dto_json.getString("children"));
                                for (int j = 0; j < children.length(); j++) {
                                    JSONObject children_json = children.getJSONObject(j);
                                    RenCaiItem renCaiItem = new RenCaiItem();
                                    renCaiItem.id = children_json.getInt("id");
                                    renCaiItem.name = children_json.getString("name");
                                    renCaiItem.index = children_json.getInt("parent_id");
                                    renCaiItem.list = new ArrayList<>();
                                    RenCaiItemThree renCai_item_three = new RenCaiItemThree();
                                    renCai_item_three.id = -1;
                                    renCai_item_three.name = "不限";
                                    renCaiItem.list.add(renCai_item_three);
                                    JSONArray children_three = new JSONArray(children_json.getString("children"));
                                    for (int k = 0; k < children_three.length(); k++) {
                                        JSONObject three_json = children_three.getJSONObject(k);
                                        RenCaiItemThree renCaiItemThree = new RenCaiItemThree();
                                        renCaiItemThree.id = three_json.getInt("id");
                                        renCaiItemThree.name = three_json.getString("name");
                                        renCaiItemThree.index = three_json.getInt("parent_id");
                                        renCaiItem.list.add(renCaiItemThree);
                                    }
                                    renCai.list.add(renCaiItem);
                                }
                                data.add(renCai);
                            }
                            // Runs only after the full tree is built, so the click listeners never
                            // see a half-filled level.
                            loadDataGv1();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Fills `gv1` with level-one names and wires the cascade. Position `i` in each name list
     * equals position `i` in the matching `data` list, which lets a click position index straight
     * into the tree.
     */
    private void loadDataGv1() {
        if (data.size() == 0) {
            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
        setGridHeight(gv1, data.size());
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).name);
        }
        adapter = new ScreenGridViewAdapter(getActivity(), list);
        gv1.setAdapter(adapter);
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3) {
                // The "不限" entry collapses both deeper levels, since no subcategory applies.
                if (data.get(arg2).id == -1) {
                    gv2.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    gv3.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                } else {
                    selectindex2 = arg2;
                    gv2.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                    // A new level-one choice makes any level-three grid stale, so level three is
                    // hidden until a level-two item is picked again.
                    gv3.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    List<String> list = new ArrayList<>();
                    // For a picked item with two children, the list is "不限" plus two names, which
                    // is 3 entries and sizes `gv2` to one row.
                    for (int i = 0; i < data.get(arg2).list.size(); i++) {
                        list.add(data.get(arg2).list.get(i).name);
                    }
                    setGridHeight(gv2, list.size());
                    adapter = new ScreenGridViewAdapter(getActivity(), list);
                    gv2.setAdapter(adapter);
                    gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                            // `arg2` here is the level-two position, so the parent level-one item
                            // is read from `selectindex2` instead.
                            if (data.get(selectindex2).list.get(arg2).id == -1) {
                                gv3.setVisibility(View.GONE);
                                v3.setVisibility(View.GONE);
                            } else {
                                gv3.setVisibility(View.VISIBLE);
                                v3.setVisibility(View.VISIBLE);
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < data.get(selectindex2).list.get(arg2).list.size(); i++) {
                                    list.add(data.get(selectindex2).list.get(arg2).list.get(i).name);
                                }
                                setGridHeight(gv3, list.size());
                                adapter = new ScreenGridViewAdapter(getActivity(), list);
                                gv3.setAdapter(adapter);
                                // The innermost listener only shows the tapped name; it closes
                                // over that build's `list`, so each rebuild of `gv3` brings its
                                // own names.
                                gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                        Toast.makeText(getActivity(), list.get(arg2), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Parses the sex list with Gson and uses its first two entries as the labels of the two radio
     * buttons. The response must hold at least two entries, in male-then-female order.
     */
    public void HttpSex() {
        OkGo.get(MyApplication.URL + "filter/sexlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        sex = gson.fromJson(s, ScreenSex.class);
                        rbMale.setText(sex.getContent().get(0).getName());
                        rbFemale.setText(sex.getContent().get(1).getName());
                    }
                });
    }

    /**
     * Loads region choices into `regionLis` and binds them to `sereen_region`.
     */
    public void HttpRegion(){
        OkGo.get(MyApplication.URL + "filter/hotregionlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared outside the try, so a malformed response still empties the list,
                        // but the grid keeps its previous adapter.
                        regionLis.clear();
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONArray content = new JSONArray(json.getString("content"));
                            ScreenRegion screenRegion = new ScreenRegion();
                            screenRegion.id=-1;
                            screenRegion.name="不限";
                            regionLis.add(screenRegion);
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject jsonObject = content.getJSONObject(i);
                           ScreenRegion screen = new ScreenRegion();
                            // This endpoint uses `region_id` and `region_name` keys, unlike the
                            // `id` and `name` keys of the other filter lists.
                            screen.id=jsonObject.getInt("region_id");
                            screen.name=jsonObject.getString("region_name");
                            regionLis.add(screen);
                        }
                            // With the placeholder already added, the list holds at least one
                            // entry at this point.
                            if (regionLis.size() == 0) {
                                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // For example, ten regions plus "不限" make 11 entries, which give three
                            // rows, or 360 px.
                            setGridHeight(sereen_region, regionLis.size());
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < regionLis.size(); i++) {
                                list.add(regionLis.get(i).name);
                            }
                            // No click listener is set on this grid; it only displays the choices.
                            adapter = new ScreenGridViewAdapter(getActivity(), list);
                            sereen_region.setAdapter(adapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Loads experience choices from `filter/experlist` into `workLis`. It uses the same parse,
     * placeholder and bind sequence as the region list, with `id` and `name` keys.
     */
    public void HttpWork(){
        OkGo.get(MyApplication.URL + "filter/experlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Clearing first means a second response replaces the choices. A parse
                        // failure leaves the list emptied while the old grid contents stay
                        // visible.
                        workLis.clear();
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONArray content = new JSONArray(json.getString("content"));
                            ScreenWork screenWork = new ScreenWork();
                            screenWork.id=-1;
                            screenWork.name="不限";
                            workLis.add(screenWork);
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject jsonObject = content.getJSONObject(i);
                                ScreenWork screen = new ScreenWork();
                                screen.id=jsonObject.getInt("id");
                                screen.name=jsonObject.getString("name");
                                workLis.add(screen);
                            }
                            if (workLis.size() == 0) {
                                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The height is set before the adapter so the grid is laid out with
                            // every row visible when the names arrive.
                            setGridHeight(sereen_work, workLis.size());
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < workLis.size(); i++) {
                                list.add(workLis.get(i).name);
                            }
                            adapter = new ScreenGridViewAdapter(getActivity(), list);
                            sereen_work.setAdapter(adapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Loads degree choices from `filter/degreelist` into `educationLis` and binds them to
     * `sereen_Education`, mirroring the experience list.
     */
    public void HttpEducation(){
        OkGo.get(MyApplication.URL + "filter/degreelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        educationLis.clear();
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONArray content = new JSONArray(json.getString("content"));
                            ScreenEducation screenEducation = new ScreenEducation();
                            screenEducation.id=-1;
                            screenEducation.name="不限";
                           // The placeholder goes in before the server items, so position 0 always
                           // means no degree filter.
                           educationLis.add(screenEducation);
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject jsonObject = content.getJSONObject(i);
                                ScreenEducation screen = new ScreenEducation();
                                screen.id=jsonObject.getInt("id");
                                screen.name=jsonObject.getString("name");
                                educationLis.add(screen);
                            }
                            if (educationLis.size() == 0) {
                                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The grid has no item listener, so a tap on a degree changes nothing
                            // in this class.
                            setGridHeight(sereen_Education, educationLis.size());
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < educationLis.size(); i++) {
                                list.add(educationLis.get(i).name);
                            }
                            adapter = new ScreenGridViewAdapter(getActivity(), list);
                            sereen_Education.setAdapter(adapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    // Sizes the grid to fit its items: four per row, 120 px per row.
    private void setGridHeight(GridView gridView, int size) {
        int height;
        // Rounds the row count up. For 8 items that is 8 / 4 = 2 rows, or 240 px; for 9 items it
        // is 9 / 4 + 1 = 3 rows, or 360 px. An empty list gives height 0.
        if (size % 4 == 0) {
            height = size / 4 * 120;
        } else {
            height = (size / 4 + 1) * 120;
        }
        // The width fills the parent and the height is fixed in raw pixels, so rows taller than
        // 120 px on a device are clipped. These params replace any layout params the grid had in
        // XML.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        // The 40 px margins on each side sit outside the computed height, so the space each grid
        // takes up is 80 px taller than its rows.
        linearParams.setMargins(40, 40, 40, 40);
        gridView.setLayoutParams(linearParams);
    }
}
