/*
 * Implements a talent search screen: a grid of hot career names is shown until the user searches,
 * then a pull-to-refresh grid of paged talent results. A search runs when a hot career is tapped,
 * when the keyboard's search action fires, or when one of four picker activities returns a choice
 * through onActivityResult. Each run reads the shared fields workType, workFilter, workKeyWord and
 * page, and initNewesWork sends them as one GET request. The isPass and isPassed flags let later
 * responses tell a first empty search from running out of further pages, and decide whether the
 * result adapter is cleared before a new search. The view switches between the hot list, the
 * results, and a no-results image by changing which layouts are visible.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.SerchGridViewAdapter;
import com.zenlazo.adroid.zenlazo.entity.NewRecommend;
import com.zenlazo.adroid.zenlazo.entity.SearchJob;
import com.zenlazo.adroid.zenlazo.entity.SerchHotWork;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人才搜索界面
 */

public class PersonnelTalentsSearchActivity extends Activity {
    /**
     * Back button area; its click listener, backClickLis, just finishes the activity.
     */
    private LinearLayout work_search_back_ly;
    /**
     * Search box; clearing it resets the screen, and its IME search action starts a keyword
     * search.
     */
    private EditText personnel_talents_search_edit;
    private LinearLayout personnel_search_best_ly;
    private LinearLayout personnel_search_region_ly;
    private LinearLayout personnel_search_occupation_ly;
    private LinearLayout personnel_search_requirement_ly;
    /**
     * Container for the hot-career grid, visible only while no search results are showing.
     */
    private LinearLayout personnel_search_hot_ly;
    /**
     * Grid of hot career names filled by HttpHotJob; tapping an item searches for that career.
     */
    private GridView personnel_search_gv;
    /**
     * Pull-to-refresh grid that shows talent results; pulling down or up starts a WorkGetDataTask.
     */
    private PullToRefreshGridView personnel_serch_result_gv;
    /**
     * Label for the sort mode; bestClickLis reads its exact text to choose which type value to
     * send to WorkBestActivity.
     */
    private TextView personnel_search_best_text;
    private TextView personnel_search_region_name;
    private TextView personnel_search_occupation_name;
    private TextView personnel_search_requirement_name;
    /**
     * Results container, shown when a response has content and hidden when the first search comes
     * back empty.
     */
    private LinearLayout work_search_ly;
    /**
     * No-results image, shown only when a search with isPass false returns no content.
     */
    private ImageView work_search_no;
    /**
     * Made visible together with personnel_talents_search_view whenever any search response
     * arrives, and hidden again when the search box is cleared.
     */
    private RelativeLayout personnel_talents_search_rl;
    private View personnel_talents_search_view;

    /**
     * Last parsed hot-career response; the hot grid's item click uses the tapped position as an
     * index into its content list.
     */
    private SerchHotWork hotTalents;
    private SerchGridViewAdapter mAdapter;
    /**
     * Most recent page of talent results parsed by Gson; its content list is appended to
     * mTalentsAdapter.
     */
    private NewRecommend newRecommend;
    /**
     * Adapter for the result grid; it gathers rows across pages and is cleared by a pull-down, and
     * before a new search only when isPass shows that rows were added.
     */
    private QuickAdapter<NewRecommend.ContentBean> mTalentsAdapter;
    private SearchJob searchJob;

    /**
     * One-based page number sent to the server; reset to 1 by Reset and by each filter click, and
     * increased by WorkGetDataTask.
     */
    private int page = 1;
    /**
     * Sort mode sent as the type parameter: "new", "best" or "hot", set from the result of
     * WorkBestActivity.
     */
    private String workType = "new";
    /**
     * Filter string of tagged ids in the fixed order s, c, o, t, r, e, d; all zeros means no
     * filter. For example, sexId "2" and regionId "15" with the rest "0" give "s2c0o0t0r15e0d0".
     */
    private String workFilter = "s0c0o0t0r0e0d0";
    /**
     * Keyword sent with every search; set from the search box or from a tapped hot career.
     */
    private String workKeyWord = "";
    /**
     * Raw typeId extra returned by WorkBestActivity, compared with "1", "2" and "3".
     */
    private String typeId;

    //地区
    private String regionId = "0";
    /**
     * Region label returned by WorkRegionActivity and shown on the region filter.
     */
    private String regionName;
    //职位
    private String personnelId = "0";
    /**
     * Second-level occupation id; an empty result from PersonnelScreenActivity becomes "0" before
     * it goes into workFilter.
     */
    private String personnelTwoId = "0";
    private String personnelThreeId = "0";
    /**
     * The three occupation names pick the label: the deepest non-empty level is shown.
     */
    private String personnelName;
    private String personnelTwoName;
    private String personnelThreeName;
    //工作经历
    private String workLifeId ="0";
    /**
     * Work-experience label returned by TalentsRequirementActivity; only used to choose the
     * requirement label.
     */
    private String workLifeName;
    /**
     * Goes into the s slot of workFilter; onActivityResult fills it from the "sexId" extra.
     */
    private String sexId = "0";
    private String sexName;
    //学历
    private String educationId = "0";
    /**
     * Education label from TalentsRequirementActivity; shown on the requirement filter when it is
     * non-empty.
     */
    private String educationName;

    /**
     * Set true when a response carries content and false before each new search. When true, the
     * next new search clears the adapter, and an empty response means no more pages rather than no
     * results.
     */
    private boolean isPass = false;
    /**
     * Set true by the first pull-up. It lets the "no more data" toast show when a later page comes
     * back empty, and nothing in this class sets it back to false.
     */
    private boolean isPassed = false;

    /**
     * Wires up the views, then builds the result adapter and attaches the refresh and click
     * listeners. initView has already requested the hot-career list by the time these listeners
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_talents_search_activity);
        initView();

        // Each row binds one NewRecommend.ContentBean into the custo_merfin_dtalent layout and
        // opens that talent's details when tapped.
        mTalentsAdapter = new QuickAdapter<NewRecommend.ContentBean>(PersonnelTalentsSearchActivity.this, R.layout.custo_merfin_dtalent) {
            @Override
            protected void convert(BaseAdapterHelper helper, final NewRecommend.ContentBean item) {
                Yuanxing custo_merfin_peimg = helper.getView(R.id.custo_merfin_dtalent_img);
                TextView custo_merfin_pename = helper.getView(R.id.custo_merfin_dtalent_name);
                ImageView custo_merfin_pegender = helper.getView(R.id.custo_merfin_dtalent_gender);
                TextView custo_merfin_pesalary = helper.getView(R.id.custo_merfin_dtalent_salary);
                TextView custo_merfin_pehotlist = helper.getView(R.id.custo_merfin_dtalent_hotlist);
                TextView custo_merfin_peaddress = helper.getView(R.id.custo_merfin_dtalent_city_name);
                TextView custo_merfin_peexper = helper.getView(R.id.custo_merfin_dtalent_exper_name);
                TextView custo_merfin_pegrade = helper.getView(R.id.custo_merfin_dtalent_degree_name);
                LinearLayout custo_merfin_dtalent_ly = helper.getView(R.id.custo_merfin_dtalent_ly);
                TextView custo_merfin_dtalent_nature_name = helper.getView(R.id.custo_merfin_dtalent_nature_name);
                TextView custo_merfin_dtalent_update_time = helper.getView(R.id.custo_merfin_dtalent_update_time);

                // Built again for every bound row; a placeholder image is shown while the avatar
                // loads and when it fails, and images are cached in memory and on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // RGB_565 uses two bytes per pixel, half of ARGB_8888, which saves memory for the
                // many avatars in the grid.
                ImageLoader.getInstance().displayImage(item.getAvatar(), custo_merfin_peimg, options);
                custo_merfin_pename.setText(item.getUser_name());
                // Sex "1" shows the boy icon and "2" the girl icon; any other value shows no icon.
                // getSex must not be null here.
                custo_merfin_pegender.setImageDrawable(null);
                if (item.getSex().equals("1")){
                    custo_merfin_pegender.setImageResource(R.mipmap.boy);
                }
                if (item.getSex().equals("2")){
                    custo_merfin_pegender.setImageResource(R.mipmap.girl);
                }
                custo_merfin_pehotlist.setText(item.getClass_name());
                custo_merfin_peaddress.setText(item.getCity_name());
                custo_merfin_peexper.setText(item.getExper_name());
                custo_merfin_pegrade.setText(item.getDegree_name());
                custo_merfin_dtalent_nature_name.setText(item.getNature_name());
                custo_merfin_pesalary.setText(item.getSalary_name());
                custo_merfin_dtalent_update_time.setText(item.getUpdate_time());
                // Passes the talent's user id to TalentsDetailsActivity under the key "id".
                custo_merfin_dtalent_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(PersonnelTalentsSearchActivity.this, TalentsDetailsActivity.class);
                        mIntent.putExtra("id", item.getUser_id());
                        startActivity(mIntent);
                    }
                });
            }
        };

        // Rows reach the screen only through addAll in initNewesWork; the adapter starts out
        // empty.
        personnel_serch_result_gv.setAdapter(mTalentsAdapter);

        // Set a listener to be invoked when the list should be refreshed.
        personnel_serch_result_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            // Pull-down shows the current date and time as the last-updated label, sets page to 0,
            // clears the rows, and then runs WorkGetDataTask, which adds one to page before the
            // request, so page 1 is requested.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Do work to refresh the list here.
                Log.e("TAG", "onPullDownToRefresh");

                // FORMAT_ABBREV_ALL shortens the month and weekday names so the label fits the
                // loading header.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                page = 0;
                mTalentsAdapter.clear();
                new WorkGetDataTask().execute();
            }

            // Pull-up marks that paging has begun, so an empty reply can show "no more data", and
            // then loads the next page through WorkGetDataTask.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Do work to refresh the list here.
                isPassed = true;
                new WorkGetDataTask().execute();
            }
        });

        // The four filter listeners each set page to 1 and open a picker with request codes 1 to
        // 4; onActivityResult reads the picks.
        work_search_back_ly.setOnClickListener(backClickLis);
        personnel_search_best_ly.setOnClickListener(bestClickLis);
        personnel_search_region_ly.setOnClickListener(regionClickLis);
        personnel_search_occupation_ly.setOnClickListener(occupationClickLis);
        personnel_search_requirement_ly.setOnClickListener(requirementClickLis);
        // Tapping a hot career clears every filter and searches for that career name from page 1.
        personnel_search_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset sets all ids to "0" and restores the default labels, but leaves workFilter
                // unchanged; the next statement but three rebuilds it.
                Reset();
                workKeyWord = hotTalents.getContent().get(position).getCareer_name();
                personnel_talents_search_edit.setText(workKeyWord);
                // Clearing is tied to isPass, so rows from an earlier successful search do not
                // stay ahead of the new results.
                if (isPass){
                    mTalentsAdapter.clear();
                }
                // With every id at "0" after Reset, this always gives "s0c0o0t0r0e0d0".
                workFilter = "s" + sexId + "c" + personnelId + "o" + personnelTwoId + "t" + personnelThreeId + "r" + regionId + "e" + workLifeId + "d" + educationId;
                isPass = false;
                // hotTalents is set by HttpHotJob's callback; the grid has items to tap only after
                // that response has filled its adapter.
                initNewesWork(workType,workFilter,workKeyWord,page);
            }
        });
    }

    /**
     * Looks up every view, sets up the search box listeners and the refresh labels, and fetches
     * the hot careers. onCreate calls it first, so the fields are set before the adapter and
     * listeners use them.
     */
    private void initView() {
        work_search_back_ly = findViewById(R.id.work_search_back_ly);
        personnel_talents_search_edit = findViewById(R.id.personnel_talents_search_edit);
        personnel_search_best_ly = findViewById(R.id.personnel_search_best_ly);
        personnel_search_region_ly = findViewById(R.id.personnel_search_region_ly);
        personnel_search_occupation_ly = findViewById(R.id.personnel_search_occupation_ly);
        personnel_search_requirement_ly = findViewById(R.id.personnel_search_requirement_ly);
        personnel_search_hot_ly = findViewById(R.id.personnel_search_hot_ly);
        personnel_search_gv = findViewById(R.id.personnel_search_gv);
        personnel_serch_result_gv = findViewById(R.id.personnel_serch_result_gv);
        personnel_search_best_text = findViewById(R.id.personnel_search_best_text);
        personnel_search_region_name = findViewById(R.id.personnel_search_region_name);
        personnel_search_occupation_name = findViewById(R.id.personnel_search_occupation_name);
        personnel_search_requirement_name = findViewById(R.id.personnel_search_requirement_name);
        work_search_ly = findViewById(R.id.work_search_ly);
        work_search_no = findViewById(R.id.work_search_no);
        personnel_talents_search_rl = findViewById(R.id.personnel_talents_search_rl);
        personnel_talents_search_view = findViewById(R.id.personnel_talents_search_view);


        // A fully transparent ColorDrawable hides the default highlight drawn on the selected grid
        // cell.
        personnel_search_gv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置gridview的边框选择框为透明颜色

        // Only onTextChanged does anything: once the box is empty, the screen goes back to the
        // hot-career view.
        personnel_talents_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box's current text, not the change range, so this fires for any edit
                // that leaves it empty. It calls Reset, but the adapter is not cleared and isPass
                // is left as it is.
                if (personnel_talents_search_edit.getText().toString().equals("")){
                    personnel_search_hot_ly.setVisibility(View.VISIBLE);
                    work_search_ly.setVisibility(View.GONE);
                    personnel_talents_search_rl.setVisibility(View.GONE);
                    personnel_talents_search_view.setVisibility(View.GONE);
                    Reset();
                    workFilter = "s" + sexId + "c" + personnelId + "o" + personnelTwoId + "t" + personnelThreeId + "r" + regionId + "e" + workLifeId + "d" + educationId;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handles the keyboard's search key; other editor actions return false so the framework
        // handles them normally.
        personnel_talents_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The decor view's window token works wherever focus is within the
                        // activity's window.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    //请求搜索
                    if (isPass){
                        // Old rows are cleared before the empty-keyword check, so an empty search
                        // still clears the results shown earlier.
                        mTalentsAdapter.clear();
                    }
                    workKeyWord = personnel_talents_search_edit.getText().toString();
                    // An empty keyword only shows a prompt toast and sends no request.
                    if (workKeyWord.equals("")){
                        Toast.makeText(PersonnelTalentsSearchActivity.this,"请输入要搜索的内容",Toast.LENGTH_SHORT).show();
                    }else {
                        isPass = false;
                        // Uses whatever workFilter and workType are current, starting from page 1,
                        // so filters chosen earlier still apply to a typed keyword.
                        page = 1;
                        initNewesWork(workType, workFilter, workKeyWord, page);
                    }
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });

        // Sets the pull labels for both ends before the user can pull.
        initIndicator();

        // Starts the hot-career fetch at once; its response fills the hot grid when it arrives.
        HttpHotJob();
    }

    /**
     * Puts every filter back to its default: page 1, type "new", all ids "0", and the default
     * labels on the sort, region, occupation and requirement filters. The label texts must match
     * what bestClickLis and onActivityResult compare against. workFilter is not rebuilt here.
     */
    public void Reset() {
        page = 1;
        workType = "new";
        personnel_search_best_text.setText("最新");
        //地区
        regionId = "0";
        personnel_search_region_name.setText("地区");
        //职位
        personnelId = "0";
        personnelTwoId = "0";
        personnelThreeId = "0";
        personnel_search_occupation_name.setText("职业");
        //工作经历
        workLifeId = "0";
        sexId = "0";
        //学历
        educationId = "0";
        personnel_search_requirement_name.setText("要求");
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Sends the current sort mode to WorkBestActivity as type "1", "2" or "3", matched on the
     * label text. A label that matches none of the three opens nothing.
     */
    View.OnClickListener bestClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page = 1;
            if (personnel_search_best_text.getText().toString().equals("推荐")) {
                Intent intent = new Intent(PersonnelTalentsSearchActivity.this, WorkBestActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
            } else if (personnel_search_best_text.getText().toString().equals("最新")) {
                Intent intent = new Intent(PersonnelTalentsSearchActivity.this, WorkBestActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 1);
            } else if (personnel_search_best_text.getText().toString().equals("最热")) {
                Intent intent = new Intent(PersonnelTalentsSearchActivity.this, WorkBestActivity.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, 1);
            }
        }
    };

    /**
     * Opens the region picker; case 2 of onActivityResult reads region_id and region_name.
     */
    View.OnClickListener regionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page = 1;
            Intent intent = new Intent(PersonnelTalentsSearchActivity.this, WorkRegionActivity.class);
            startActivityForResult(intent, 2);
        }
    };

    /**
     * Opens the occupation picker; case 3 reads up to three id and name levels.
     */
    View.OnClickListener occupationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page = 1;
            Intent intent = new Intent(PersonnelTalentsSearchActivity.this, PersonnelScreenActivity.class);
            startActivityForResult(intent, 3);
        }
    };

    /**
     * Opens the requirement picker; case 4 reads the experience, s-slot and education selections.
     */
    View.OnClickListener requirementClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page = 1;
            Intent intent = new Intent(PersonnelTalentsSearchActivity.this, TalentsRequirementActivity.class);
            startActivityForResult(intent, 4);
        }
    };

    /**
     * Fetches the hot career list and replaces the hot grid's adapter with a new one built from
     * its content. Only success is handled, so a failed request leaves the grid empty.
     */
    public void HttpHotJob() {
        OkGo.get(MyApplication.URL + "common/hotcareerlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        hotTalents = gson.fromJson(s, SerchHotWork.class);
                        mAdapter = new SerchGridViewAdapter(PersonnelTalentsSearchActivity.this, hotTalents.getContent());
                        personnel_search_gv.setAdapter(mAdapter);
                    }
                });
    }

    /**
     * Sends one talent-list request built from the given values and, on success, either appends
     * the page's rows or changes the empty-state views. The request parameters come from the
     * arguments; isPass and isPassed are read from the fields. Responses are handled in the order
     * they arrive.
     */
    private void initNewesWork(String type,String filter,String keyword,int pageNum) {
        // The stored user_id and token are read each time, with "" as the default. talent_type is
        // always 0, and the values are joined into the query string as they are, except the
        // keyword, which is percent-encoded.
        OkGo.get(MyApplication.URL + "talent/talentlist?" +
                "user_id=" + PreferenceUtils.getPrefString(PersonnelTalentsSearchActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(PersonnelTalentsSearchActivity.this, "token", "") +
                "&type=" + type +
                "&talent_type=" + 0 +
                "&filter_str=" +filter+
                "&keyword="+ Uri.encode(keyword) +
                "&page=" + pageNum
        )
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson reads the content field first; Gson parses the whole body into
                        // NewRecommend only when content is present.
                        JSONObject object = JSON.parseObject(s);
                        Object content = object.get("content");
                        // A missing content field and an empty string both count as no results.
                        // Any other value, including an empty array, takes the results branch.
                        if ((content!=null&&!content.equals(""))) {
                            isPass = true;
                            newRecommend = gson.fromJson(s, NewRecommend.class);
                            //刷新停止
                            personnel_serch_result_gv.onRefreshComplete();
                            // addAll appends, so successive pages build up in the grid until a new
                            // search clears it.
                            mTalentsAdapter.addAll(newRecommend.getContent());
                            personnel_search_hot_ly.setVisibility(View.GONE);
                            work_search_ly.setVisibility(View.VISIBLE);
                            work_search_no.setVisibility(View.GONE);
                            personnel_talents_search_rl.setVisibility(View.VISIBLE);
                            personnel_talents_search_view.setVisibility(View.VISIBLE);
                        }else{
                            // If an earlier response in this search had content, an empty reply
                            // means the last page was passed. The toast shows only once pull-up
                            // paging has begun.
                            if (isPass) {
                                //数据没有之后 如果有数据 提示没有更多数据
                                if (isPassed){
                                    Toast.makeText(PersonnelTalentsSearchActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                //第一次进入 如果没有数据 提示暂无搜索结果
                                personnel_search_hot_ly.setVisibility(View.GONE);
                                // First response of a search with no content: the hot list and
                                // results are hidden and only the no-results image shows.
                                work_search_ly.setVisibility(View.GONE);
                                personnel_talents_search_rl.setVisibility(View.VISIBLE);
                                personnel_talents_search_view.setVisibility(View.VISIBLE);
                                work_search_no.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * getLoadingLayoutProxy(true, false) gets the header, used when pulling down; (false, true)
     * gets the footer, used when pulling up.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = personnel_serch_result_gv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        // Footer labels say loading instead of refreshing, since pulling up loads the next page.
        ILoadingLayout endLabels = personnel_serch_result_gv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Each request code matches one picker. On RESULT_OK the pick is stored, the label is updated,
     * workFilter is rebuilt, old rows are cleared when isPass is true, and the search runs again
     * with the current page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The typeId extra must be present, since equals is called on it. "1" maps to
                    // "best", "2" to "new", "3" to "hot"; any other value keeps the current type.
                    typeId = data.getStringExtra("typeId");
                    if (typeId.equals("1")) {
                        workType = "best";
                        personnel_search_best_text.setText("推荐");
                    } else if (typeId.equals("2")) {
                        workType = "new";
                        personnel_search_best_text.setText("最新");
                    } else if (typeId.equals("3")) {
                        workType = "hot";
                        personnel_search_best_text.setText("最热");
                    }
                    // Sort changes do not touch workFilter; the stored filter is sent with the new
                    // type.
                    if (isPass){
                        mTalentsAdapter.clear();
                    }
                    isPass = false;
                    initNewesWork(workType,workFilter,workKeyWord,page);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // region_id goes into the r slot as it is; this case does not turn an empty
                    // value into "0".
                    regionId = data.getStringExtra("region_id");
                    regionName = data.getStringExtra("region_name");
                    personnel_search_region_name.setText(regionName);
                    if (isPass){
                        mTalentsAdapter.clear();
                    }
                    // For example, regionId "15" with every other id "0" gives "s0c0o0t0r15e0d0".
                    workFilter = "s" + sexId + "c" + personnelId + "o" + personnelTwoId + "t" + personnelThreeId + "r" + regionId + "e" + workLifeId + "d" + educationId;
                    isPass = false;
                    initNewesWork(workType,workFilter,workKeyWord,page);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // All six extras are read; their equals calls need them to be non-null.
                    personnelId = data.getStringExtra("id");
                    personnelName = data.getStringExtra("name");
                    personnelTwoId = data.getStringExtra("twoId");
                    personnelTwoName = data.getStringExtra("twoName");
                    personnelThreeId = data.getStringExtra("threeId");
                    personnelThreeName = data.getStringExtra("threeName");
                    // A three-level name shows the third level, two levels the second, one level
                    // the first; an empty first name keeps the old label.
                    if (!personnelName.equals("")&&personnelTwoName.equals("")&&personnelThreeName.equals("")) {
                        personnel_search_occupation_name.setText(personnelName);
                    } else if (!personnelName.equals("")&&!personnelTwoName.equals("")&&personnelThreeName.equals("")) {
                        personnel_search_occupation_name.setText(personnelTwoName);
                    } else if (!personnelName.equals("")&&!personnelTwoName.equals("")&&!personnelThreeName.equals("")) {
                        personnel_search_occupation_name.setText(personnelThreeName);
                    }
                    // Empty ids become "0" so each slot in workFilter always has a number, for
                    // example "s0c3o0t0r0e0d0" and not "s0co0t0r0e0d0".
                    if (personnelId.equals("")){
                        personnelId = "0";
                    }
                    if (personnelTwoId.equals("")){
                        personnelTwoId = "0";
                    }
                    if(personnelThreeId.equals("")){
                        personnelThreeId = "0";
                    }
                    if (isPass){
                        mTalentsAdapter.clear();
                    }
                    workFilter = "s" + sexId + "c" + personnelId + "o" + personnelTwoId + "t" + personnelThreeId + "r" + regionId + "e" + workLifeId + "d" + educationId;
                    isPass = false;

                    initNewesWork(workType,workFilter,workKeyWord,page);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // The six extras must be non-null, since equals is called on them below.
                    workLifeId = data.getStringExtra("workLifeId");
                    workLifeName = data.getStringExtra("workLifeName");
                    sexId = data.getStringExtra("sexId");
                    sexName = data.getStringExtra("sexName");
                    educationId = data.getStringExtra("timeId");
                    educationName = data.getStringExtra("timeName");
                    // Empty ids become "0" for the same reason as the occupation ids, so the e, s
                    // and d slots are never blank.
                    if (workLifeId.equals("")){
                        workLifeId = "0";
                    }
                    if (sexId.equals("")){
                        sexId = "0";
                    }
                    if (educationId.equals("")){
                        educationId = "0";
                    }
                    // Shows one name in the order education, then sex, then work experience, taking
                    // the last non-empty one. If all three are empty, or sex and education are set
                    // but experience is empty, no branch matches and the label keeps its old text.
                    if (!workLifeName.equals("") && !sexName.equals("") && !educationName.equals("")) {
                        personnel_search_requirement_name.setText(educationName);
                    } else if (!workLifeName.equals("") && !sexName.equals("") && educationName.equals("")) {
                        personnel_search_requirement_name.setText(sexName);
                    } else if (!workLifeName.equals("") && sexName.equals("") && educationName.equals("")) {
                        personnel_search_requirement_name.setText(workLifeName);
                    } else if (!workLifeName.equals("") && sexName.equals("") && !educationName.equals("")){
                        personnel_search_requirement_name.setText(educationName);
                    } else if (workLifeName.equals("") && !sexName.equals("") && educationName.equals("")) {
                        personnel_search_requirement_name.setText(sexName);
                    } else if (workLifeName.equals("") && sexName.equals("") && !educationName.equals("")) {
                        personnel_search_requirement_name.setText(educationName);
                    }
                    if (isPass){
                        mTalentsAdapter.clear();
                    }
                    // Same order as the other rebuilds: s, c, o, t, r, e, d.
                    workFilter = "s" + sexId + "c" + personnelId +"o"+personnelTwoId+"t"+personnelThreeId+ "r" + regionId + "e" + workLifeId +"d"+educationId;
                    isPass = false;
                    initNewesWork(workType,workFilter,workKeyWord,page);
                }
                break;
        }
    }

    /**
     * The first press of the back key finishes the activity; repeated key events go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Waits two seconds off the main thread, then on the main thread adds one to page and requests
     * that page.
     */
    private class WorkGetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The pause is only a delay; an interrupt is ignored and the task still goes on to
                // onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Increments before the request. For example, page 0 after a pull-down becomes 1, so
            // the request asks for page 1.
            page++;
            initNewesWork(workType,workFilter,workKeyWord,page);
            // Ends the refresh right after the request is sent, whether the response then has
            // content or not.
            personnel_serch_result_gv.onRefreshComplete();
        }
    }
}
