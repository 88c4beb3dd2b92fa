/*
 * Builds one of four discovery screens, chosen by a string argument: a course page, a works page,
 * an event list or a match list. newInstance stores that title, and onCreateView inflates the
 * matching layout once into mView, then wires its adapters and starts its requests. Each page
 * loads through a chain of OkGo GET callbacks, where a success starts the next request. Each
 * response is checked with fastjson for a non-empty "content" field and then parsed with Gson into
 * an entity. The event and match lists are paged by pull-to-refresh tasks that reset or advance a
 * page counter. Later click listeners read the stored entities by index.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.recker.flybanner.FlyBanner;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CourseDetailsInfoActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.MovableDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.TalentCoverListActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoListActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksMoreActivity;
import com.zenlazo.adroid.zenlazo.adapter.KnowledgeTypeAdapter;
import com.zenlazo.adroid.zenlazo.adapter.NewPersonnelAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentsCgAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentsFragmentVideoGridAdapter;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.Bean;
import com.zenlazo.adroid.zenlazo.entity.Carousel;
import com.zenlazo.adroid.zenlazo.entity.CgTalents;
import com.zenlazo.adroid.zenlazo.entity.CourseCatList;
import com.zenlazo.adroid.zenlazo.entity.CourseRecommendList;
import com.zenlazo.adroid.zenlazo.entity.EventList;
import com.zenlazo.adroid.zenlazo.entity.GameList;
import com.zenlazo.adroid.zenlazo.entity.NewPersonnel;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.entity.WorksAlbum;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 发现界面碎片
 *
 */

public class FindFragment extends Fragment {
    /**
     * Argument key written by newInstance. onCreateView reads the literal "EXTRA" rather than this
     * constant, so the two must stay equal.
     */
    private static final String KEY = "EXTRA";
    /**
     * Root view kept across view re-creation. Each branch of onCreateView inflates and loads only
     * while this is null, so a later call returns the same tree without starting the requests
     * again.
     */
    private View mView;
    //有知识布局控件
    private ScrollView sciential_fragment_layout_scrollView;
    /**
     * Course rows are appended by HttpCourseRecommendList through courseAdapter, which is bound to
     * this list in onCreateView.
     */
    private ListViewForScrollView sciential_fragment_layout_list;//课程推荐列表
    private RecyclerView sciential_fragment_layout_gr;//内容分类
    /**
     * Shown, with the scroll view hidden, when any request in the course chain fails.
     */
    private ImageView sciential_fragment_layout_no;//无课程显示控件
    /**
     * Two indicator dots. The scroll listener in initKnowledge swaps their images by the category
     * strip's horizontal offset.
     */
    private ImageView sciential_image1,sciential_image2;//标识符
    private QuickAdapter<CourseRecommendList.ContentBean> courseAdapter;//课程推荐适配器
    /**
     * Created and shown in initKnowledge. Dismissed by whichever course request ends the chain, by
     * success or by error.
     */
    private LoadingDialog dialog;
    private KnowledgeTypeAdapter typeAdapter;//课程分类适配器
    /**
     * Course page banner. Filled by HttpKnowledgeBanner only when its response has content.
     */
    private FlyBanner banner_arr;

    //作品推荐布局控件
    private MyGridView home_fragment_video_grid;
    /**
     * Header of the recommended video section. Its visibility is decided in HttpRecommendList, and
     * clicking it opens VideoListActivity.
     */
    private RelativeLayout talents_fragment_video_rl;//最新作品
    /**
     * Works page banner, filled by HttpBanner.
     */
    private FlyBanner banner;//轮播
    private GridView talents_gr;
    /**
     * Three horizontal strips, in order CG talents, actor talents and new people. Each gets its
     * own TalentsCgAdapter from a separate request in the works chain.
     */
    private RecyclerView talents_cgGrid,talents_grid,talents_newPeople;
    /**
     * The nine latest-work image slots, in display order home_1, home_works_2, home_3,
     * home_works_4, then home_5 to home_9. They map to content indexes 0 to 8.
     */
    private ImageView home_1,home_3,home_5,home_6,home_7,home_8,home_9,home_works_2,home_works_4;
    /**
     * Captions for the nine slots, in the same order as the images above. Each one shows the user
     * name of its work.
     */
    private TextView home_text1,home_text3,home_text5,home_text6,home_text7,home_text8,home_text9,home_works_4_text,home_works_top_2;
    private TextView talents_personnel_cg,talents_personnel_see,talents_load_more,talents_works_more;
    /**
     * Category grid adapter. Its rows come from the same content list that is stored in bean, so
     * grid positions line up with bean indexes.
     */
    private QuickAdapter<Bean.ContentBean> mAdapter;
    private TalentsCgAdapter cgAdapter;
    /**
     * Empty-state image of the works page. HttpBanner's error handler shows it, and
     * HttpRecommendList hides it.
     */
    private ImageView talents_fragme_no;
    private ScrollView talents_scrollView;
    /**
     * Category response from HttpOccupationType. The talents_gr item click reads it by position,
     * so it must be the list the grid adapter was filled from.
     */
    private Bean bean;
    /**
     * Shared by both banner requests. Whichever response arrives last overwrites it, but each
     * banner copies its URLs into its own list first.
     */
    private Carousel carousel;
    /**
     * Overwritten in turn by the CG, actor and new-people requests. Each strip's adapter is built
     * from the list that was current when its own response came in.
     */
    private CgTalents cgTalents;
    private CourseRecommendList courseRecommendList;
    private CourseCatList courseCatList;
    /**
     * Image URL lists handed to the two banners: data for the works page and knowledgeData for the
     * course page. Each is rebuilt on every successful banner response.
     */
    private List<String> data,knowledgeData;
    private NewPersonnelAdapter newPersonnelAdapter;
    /**
     * Recommended videos. videoBestClickLis reads an entry by grid position, and the grid adapter
     * is built from this same content list.
     */
    private TalentVideoList talentVideoList;
    private NewPersonnel newPersonnel;
    /**
     * Latest works response. The nine slot click listeners read entries 0 to 8 of it when they are
     * clicked.
     */
    private WorksAlbum worksAlbum;
    private TalentsFragmentVideoGridAdapter videoGridAdapter;

    //活动布局控件
    private PullToRefreshListView movable_fragment_list;
    private ImageView movable_fragment_no;
    private QuickAdapter<EventList.ContentBean> mEventAdapter;
    /**
     * Next event page to request. It starts at 1, a pull-up increments it before requesting, and a
     * pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * Becomes true on the first pull in either direction. From then on, an empty event page keeps
     * the list visible instead of showing the empty image.
     */
    private boolean isPass = false;
    private EventList eventList;

    //赛事布局控件
    private PullToRefreshListView match_fragment_list;
    private ImageView match_fragment_no;
    private GameList gameList;
    private QuickAdapter<GameList.ContentBean> mGameAdapter;
    /**
     * Match page counter, with the same rules as page: incremented by pull-up and reset to 1 by
     * pull-down.
     */
    private int gaemPage = 1;
    /**
     * Match-side counterpart of isPass, set by both pull handlers of the match list.
     */
    private boolean isGamePass = false;

    /**
     * Tab title read from the arguments. It picks the branch in onCreateView.
     */
    private String title;


    /**
     * Only the four titles tested in onCreateView build a view. For any other value no branch
     * matches, mView stays null, and the fragment gets no view.
     */
    public static FindFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, value);
        FindFragment fragment = new FindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so state must
     * travel in the arguments bundle that newInstance sets.
     */
    public FindFragment() {

    }

    /**
     * Arguments must carry a title, as newInstance ensures; without a bundle, title stays null and
     * the first equals call below throws. On the first call, each branch inflates its layout,
     * finds the views, starts the first request, and attaches the adapter. OkGo delivers callbacks
     * on the main thread after this method returns, so an adapter created after its request has
     * started already exists when the response is handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            title = bundle.getString("EXTRA");
        }

        // Course branch. initKnowledge shows the loading dialog and starts the banner → categories
        // → recommended courses chain; the last step fills courseAdapter.
        if(title.equals("有知识")){//有知识
            if(mView == null){
                mView = inflater.inflate(R.layout.sciential_fragment_layout, container, false);
                initKnowledge(mView);

                // Binds one recommended course row. The row holds a cover sized to the screen
                // width, the course name, teacher, title, duration over hours, and a learner
                // count.
                courseAdapter = new QuickAdapter<CourseRecommendList.ContentBean>(getActivity(),R.layout.sciential_item_layout) {
                    // The cover size and image options are set again on every bind, because
                    // QuickAdapter reuses row views across items.
                    @Override
                    protected void convert(BaseAdapterHelper helper, final CourseRecommendList.ContentBean item) {
                        LinearLayout ly = helper.getView(R.id.sciential_item_ly);
                        ImageView img = helper.getView(R.id.sciential_item_img);
                        TextView title = helper.getView(R.id.sciential_item_title);//课程名称
                        TextView teacher = helper.getView(R.id.sciential_item_teacher);//老师姓名
                        TextView teacher_title = helper.getView(R.id.sciential_item_teacher_title);//老师职位
                        TextView duration = helper.getView(R.id.sciential_item_duration);//课程时长
                        TextView click = helper.getView(R.id.sciential_item_click_count);//人气

                        //设置图片大小和边距
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
                        // Width is the screen width divided by 2.5 and truncated. For example, a
                        // 1080 px screen gives 432.
                        layoutParams.width = (int) (MyApplication.screenWidths/2.5);
                        // The integer division runs before the multiply, so the 4:3 height rounds
                        // down. A width of 432 gives 108 × 3 = 324, and a width of 433 also gives
                        // 324.
                        layoutParams.height = layoutParams.width/4*3;
                        img.setLayoutParams(layoutParams);
                        // The same placeholder is shown while loading and on failure. Images are
                        // cached in memory and on disk, and RGB_565 uses two bytes per pixel
                        // instead of four.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
                                .showImageOnFail(R.mipmap.zenlazo_four)  // 设置图片加载/解码过程中错误时候显示的图片
                                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                                .build();//构建完成
                        ImageLoader.getInstance().displayImage(item.getCover(), img, options);   //下载图片
                        title.setText(item.getCourse_name());
                        teacher.setText(item.getTeacher());
                        teacher_title.setText(item.getTeacher_title());
                        // Rendered as "duration/hours" from the two fields, with no formatting.
                        duration.setText(item.getDuration()+"/"+item.getCourse_hour());
                        // Appends the learner count before a fixed suffix. A count of 25 shows as
                        // "25人在学".
                        click.setText(String.valueOf(item.getBuy_count())+"人在学");


                        // The listener is set on each bind and captures the final item, so a
                        // reused row always opens the course it currently shows.
                        ly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), CourseDetailsInfoActivity.class);
                                // Passes the course id under the "courseId" extra to the detail
                                // screen.
                                intent.putExtra("courseId", item.getCourse_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
                sciential_fragment_layout_list.setAdapter(courseAdapter);//设置课程推荐适配器
            }
        }else if(title.equals("作品")){//作品
            // Works branch. initWorks finds the views, creates the category adapter and starts
            // HttpBanner, which heads a chain of seven requests.
            if(mView == null){
                mView = inflater.inflate(R.layout.works_fragment, container, false);
                initWorks(mView);
            }
        }else if(title.equals("活动")){//活动
            // Event branch. The first page is requested before mEventAdapter is assigned below;
            // the response is handled on the main thread only after onCreateView returns.
            if(mView == null){
                mView = inflater.inflate(R.layout.movable_list_fragment_layout, container, false);
                initEvent(mView);
                // page is 1 at this point, so this loads the first event page.
                HttpArticleList(page);

                // Binds one event row: a cover sized like the course rows, a title, a status
                // label, a start time and an area name.
                mEventAdapter = new QuickAdapter<EventList.ContentBean>(getActivity(),R.layout.movable_list_item_layout) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, final EventList.ContentBean item) {
                        ImageView movable_list_item_img = helper.getView(R.id.movable_list_item_img);//活动详情图片
                        TextView movable_list_item_title = helper.getView(R.id.movable_list_item_title);//标题
                        TextView movable_list_item_blue = helper.getView(R.id.movable_list_item_blue);//蓝色
                        TextView movable_list_item_gray = helper.getView(R.id.movable_list_item_gray);//灰色
                        TextView movable_list_item_time = helper.getView(R.id.movable_list_item_time);//时间
                        TextView movable_list_item_address = helper.getView(R.id.movable_list_item_address);//地址
                        LinearLayout movable_list_item_ly = helper.getView(R.id.movable_list_item_ly);//布局

                        //设置图片大小和边距
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(movable_list_item_img.getLayoutParams());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
                        layoutParams.width = (int) (MyApplication.screenWidths/2.5);
                        layoutParams.height = layoutParams.width/4*3;
                        movable_list_item_img.setLayoutParams(layoutParams);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
                                .showImageOnFail(R.mipmap.zenlazo_four)  // 设置图片加载/解码过程中错误时候显示的图片
                                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                                .build();//构建完成
                        ImageLoader.getInstance().displayImage(item.getCover(), movable_list_item_img, options);   //下载图片
                        movable_list_item_title.setText(item.getTitle());
                        // Status 1 shows the blue label, while statuses 2 and 3 show the gray one,
                        // each with the server's status name. Any other value changes neither
                        // label, so a reused row keeps the visibilities of the item it showed
                        // before.
                        if(item.getApply_status() == 1){
                            movable_list_item_blue.setVisibility(View.VISIBLE);
                            movable_list_item_blue.setText(item.getApply_status_name());
                            movable_list_item_gray.setVisibility(View.GONE);
                        }else if(item.getApply_status() == 2){
                            movable_list_item_blue.setVisibility(View.GONE);
                            movable_list_item_gray.setVisibility(View.VISIBLE);
                            movable_list_item_gray.setText(item.getApply_status_name());
                        }else if(item.getApply_status() == 3){
                            movable_list_item_blue.setVisibility(View.GONE);
                            movable_list_item_gray.setVisibility(View.VISIBLE);
                            movable_list_item_gray.setText(item.getApply_status_name());
                        }
                        // The time text comes straight from the start_name field. No date is
                        // formatted here.
                        movable_list_item_time.setText(item.getStart_name());
                        movable_list_item_address.setText(item.getArea_name());

                        // Opens the event detail screen with this row's id under the "eventId"
                        // extra.
                        movable_list_item_ly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MovableDetailsActivity.class);
                                intent.putExtra("eventId",item.getEvent_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
                // The adapter goes on the pull-to-refresh list. HttpArticleList and the refresh
                // tasks append to it or clear it.
                movable_fragment_list.setAdapter(mEventAdapter);

                //上拉/下拉刷新事件
                movable_fragment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // Pull-down reload. It stamps the current date and time as the header's
                    // last-update label, marks the list as pulled, and starts
                    // RefreshingGetDataTask, which resets to page 1.
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        Log.e("TAG", "onPullDownToRefresh");
                        // Formats the current time with both date and time, all parts abbreviated,
                        // in the device's locale.
                        String label = DateUtils.formatDateTime(getActivity()
                                        .getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 更新显示刷新时间
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);


                        // This must be set before the reload's response arrives. It makes an empty
                        // first page keep the list on screen rather than swap to the empty image.
                        isPass = true;
                        new RefreshingGetDataTask().execute();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        Log.e("TAG", "onPullUpToRefresh");
                        isPass = true;
                        new GetDataTask().execute();
                    }

                });//拉动刷新事件

            }
        }else if(title.equals("赛事")){//赛事
            // Match branch. It is built like the event branch, with its own adapter, flags, page
            // counter and tasks.
            if(mView == null){
                mView = inflater.inflate(R.layout.match_list_fragment_layout, container, false);
                initGame(mView);
                HttpGameList(page);


                // Binds one match row: a cover sized like the course rows, a title, a status
                // label, a view count and a work count.
                mGameAdapter = new QuickAdapter<GameList.ContentBean>(getActivity(),R.layout.match_list_item_layout) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, final GameList.ContentBean item) {
                        ImageView match_list_item_img = helper.getView(R.id.match_list_item_img);//赛事详情图片
                        TextView match_list_item_title = helper.getView(R.id.match_list_item_title);//标题
                        TextView match_list_item_blue = helper.getView(R.id.match_list_item_blue);//蓝色
                        TextView match_list_item_gray = helper.getView(R.id.match_list_item_gray);//灰色
                        TextView match_list_item_time = helper.getView(R.id.match_list_item_time);//浏览数
                        TextView match_list_item_works = helper.getView(R.id.match_list_item_works);//作品数
                        LinearLayout match_list_item_ly = helper.getView(R.id.match_list_item_ly);//布局

                        //设置图片大小和边距
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(match_list_item_img.getLayoutParams());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
                        layoutParams.width = (int) (MyApplication.screenWidths/2.5);
                        layoutParams.height = layoutParams.width/4*3;
                        match_list_item_img.setLayoutParams(layoutParams);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
                                .showImageOnFail(R.mipmap.zenlazo_four)  // 设置图片加载/解码过程中错误时候显示的图片
                                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                                .build();//构建完成
                        ImageLoader.getInstance().displayImage(item.getCover(), match_list_item_img, options);   //下载图片
                        match_list_item_title.setText(item.getTitle());
                        // Statuses 1 and 4 use the gray label, and 2 and 3 the blue one. Status 2
                        // also appends the surplus name after a comma, which needs
                        // getGame_extra_info() to be non-null for those items. Other statuses
                        // leave both labels as the reused row had them.
                        if(item.getGame_status() == 1){
                            match_list_item_blue.setVisibility(View.GONE);
                            match_list_item_gray.setVisibility(View.VISIBLE);
                            match_list_item_gray.setText(item.getGame_status_name());
                        }else if(item.getGame_status() == 2){
                            match_list_item_blue.setVisibility(View.VISIBLE);
                            match_list_item_gray.setVisibility(View.GONE);
                            match_list_item_blue.setText(item.getGame_status_name()+","+item.getGame_extra_info().getSurplus_name());
                        }else if(item.getGame_status() == 3){
                            match_list_item_blue.setVisibility(View.VISIBLE);
                            match_list_item_gray.setVisibility(View.GONE);
                            match_list_item_blue.setText(item.getGame_status_name());
                        }else if(item.getGame_status() == 4){
                            match_list_item_blue.setVisibility(View.GONE);
                            match_list_item_gray.setVisibility(View.VISIBLE);
                            match_list_item_gray.setText(item.getGame_status_name());
                        }
                        // The counts are joined to fixed suffixes. 120 clicks and 8 works show as
                        // "120浏览" and "8作品".
                        match_list_item_time.setText(item.getClick_count()+"浏览");
                        match_list_item_works.setText(item.getWorks_count()+"作品");
                        // Opens the match detail screen with this row's id under the "gameId"
                        // extra.
                        match_list_item_ly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                                intent.putExtra("gameId",item.getGame_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
                match_fragment_list.setAdapter(mGameAdapter);

                //上拉/下拉刷新事件
                match_fragment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // Same label stamping as the event list. It then marks the match list as
                    // pulled and starts RefreshingGameGetDataTask, which resets gaemPage to 1 and
                    // clears the rows.
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        Log.e("TAG", "onPullDownToRefresh");
                        String label = DateUtils.formatDateTime(getActivity()
                                        .getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 更新显示刷新时间
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);


                        isGamePass = true;
                        new RefreshingGameGetDataTask().execute();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        Log.e("TAG", "onPullUpToRefresh");
                        isGamePass = true;
                        new GetGameDataTask().execute();
                    }

                });//拉动刷新事件
            }
        }

        return mView;
    }

    //初始化有知识布局控件
    private void initKnowledge(View mView){
        // The loading dialog is dismissed when any request in the chain fails or when the
        // recommended-course request succeeds.
        dialog = new LoadingDialog(getActivity());//显示加载框
        // A touch outside the dialog does not close it, so it stays until one of the chain's
        // callbacks dismisses it.
        dialog.setCanceledOnTouchOutside(false);//设置遮罩层以外点击无效
        dialog.show();//显示加载框

        // This scroll view wraps the whole course page. Every error handler in the chain hides it,
        // and the final request shows it.
        sciential_fragment_layout_scrollView = (ScrollView) mView.findViewById(R.id.sciential_fragment_layout_scrollView);//布局
        banner_arr = (FlyBanner) mView.findViewById(R.id.sciential_fragment_layout_banner);
        sciential_fragment_layout_gr = (RecyclerView) mView.findViewById(R.id.sciential_fragment_layout_gr);//内容分类
        sciential_fragment_layout_list = (ListViewForScrollView) mView.findViewById(R.id.sciential_fragment_layout_list);//课程推荐列表
        sciential_fragment_layout_no = (ImageView) mView.findViewById(R.id.sciential_fragment_layout_no);//无课程显示控件
        sciential_image1 = (ImageView) mView.findViewById(R.id.sciential_image1);
        sciential_image2 = (ImageView) mView.findViewById(R.id.sciential_image2);

        // Lays the category strip out horizontally, which is what makes the horizontal scroll
        // offset read by the listener below meaningful.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());//--水平显示（默认是垂直显示）
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        sciential_fragment_layout_gr.setLayoutManager(llm);

        // This starts the chain while the dialog is already showing, so every path through it must
        // end in a dismiss.
        HttpKnowledgeBanner();

        //滚动条滚动事件
        sciential_fragment_layout_gr.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // computeHorizontalScrollOffset is the total pixels scrolled from the start. An offset
            // of 0 or below darkens the first dot, and 100 or more darkens the second. Offsets
            // from 1 to 99 change nothing; an offset of 50 keeps whichever dot was dark before.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int xOffSet = sciential_fragment_layout_gr.computeHorizontalScrollOffset();  //得到滚动条偏移量
                if(xOffSet == 0){
                    sciential_image1.setImageResource(R.mipmap.yuan_hei);
                    sciential_image2.setImageResource(R.mipmap.yuan_hui);
                }else if(xOffSet >= 100){
                    sciential_image2.setImageResource(R.mipmap.yuan_hei);
                    sciential_image1.setImageResource(R.mipmap.yuan_hui);
                }else if(xOffSet<0){
                    sciential_image1.setImageResource(R.mipmap.yuan_hei);
                    sciential_image2.setImageResource(R.mipmap.yuan_hui);
                }
            }
        });
    }

    /**
     * Requests the course banner list (code=course). Whether it has content or not, a success
     * always goes on to HttpKnowledgeType; an error ends the chain with the empty state.
     */
    public void HttpKnowledgeBanner(){
        OkGo.<String>get(MyApplication.URL + "common/focuslist?code=course")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson is used only to look at "content". Gson then parses the whole
                        // body a second time into the typed Carousel.
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        // An absent or empty-string "content" skips the banner. The categories
                        // and course list are still requested.
                        if (json != null && !json.equals("")) {
                            carousel = gson.fromJson(s, Carousel.class);
                            knowledgeData = new ArrayList<>();
                            // Collects each entry's img_url in response order, so banner position
                            // i shows content entry i.
                            for(int i=0;i<carousel.getContent().size();i++){
                                knowledgeData.add(carousel.getContent().get(i).getImg_url());
                            }

                            //设置轮播
                            banner_arr.setImagesUrl(knowledgeData);

                            //点击轮播跳转
                            banner_arr.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                }
                            });
                        }
                        // The categories are requested once the banner's answer is in, with or
                        // without banners.
                        HttpKnowledgeType();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Error path of the first step. It closes the dialog, swaps the page for
                        // the empty image and shows a network toast; no later request is made.
                        super.onError(call, response, e);
                        dialog.dismiss();
                        sciential_fragment_layout_no.setVisibility(View.VISIBLE);
                        sciential_fragment_layout_scrollView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests the category list with cat_id=0. Its content is passed straight to the adapter
     * without the empty check the other steps use, and success always moves on to the recommended
     * courses.
     */
    public void HttpKnowledgeType(){
        OkGo.<String>get(MyApplication.URL + "course/coursecatlist?cat_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        courseCatList = gson.fromJson(s, CourseCatList.class);
                        // The adapter is created here rather than in initKnowledge because it
                        // takes the parsed list in its constructor.
                        typeAdapter = new KnowledgeTypeAdapter(getActivity(),courseCatList.getContent());
                        //设置适配器
                        sciential_fragment_layout_gr.setAdapter(typeAdapter);

                        // The third and last course request. It runs only after the categories are
                        // bound.
                        HttpCourseRecommendList();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialog.dismiss();
                        sciential_fragment_layout_no.setVisibility(View.VISIBLE);
                        sciential_fragment_layout_scrollView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Final course step. Both success branches dismiss the dialog and show the page, but only a
     * response with content appends rows. An empty response leaves the course list blank under the
     * banner and categories.
     */
    private void HttpCourseRecommendList(){//课程推荐
        OkGo.<String>get(MyApplication.URL + "course/recommendlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            courseRecommendList = gson.fromJson(s, CourseRecommendList.class);
                            // addAll appends, so courses would stack if this ran twice. The mView
                            // guard in onCreateView lets it run once per fragment view.
                            courseAdapter.addAll(courseRecommendList.getContent());
                            dialog.dismiss();//关闭加载框
                            sciential_fragment_layout_scrollView.setVisibility(View.VISIBLE);
                        }else{
                            dialog.dismiss();//关闭加载框
                            sciential_fragment_layout_scrollView.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same failure handling as the other two steps: close the dialog, show the
                        // empty image and a toast.
                        dialog.dismiss();
                        sciential_fragment_layout_no.setVisibility(View.VISIBLE);
                        sciential_fragment_layout_scrollView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //加载作品布局控件
    private void initWorks(View mView){
        // This grid shows the work categories, and its item click opens a talent list filtered by
        // the tapped category's id.
        talents_gr = (GridView) mView.findViewById(R.id.talents_gr);//作品浏览分类
        talents_cgGrid = (RecyclerView) mView.findViewById(R.id.talents_cgGrid);//CG作品推荐
        talents_grid = (RecyclerView) mView.findViewById(R.id.talents_grid);//演员推荐
        talents_newPeople = (RecyclerView) mView.findViewById(R.id.talents_newPeople);//新人推荐
        
        home_1 = (ImageView) mView.findViewById(R.id.home_1);
        home_text1 = (TextView) mView.findViewById(R.id.home_text1);//最新作品图片一
        home_works_2 = (ImageView) mView.findViewById(R.id.home_works_2);
        home_works_top_2 = (TextView) mView.findViewById(R.id.home_works_top_2);//最新作品图片二
        home_3 = (ImageView) mView.findViewById(R.id.home_3);
        home_text3 = (TextView) mView.findViewById(R.id.home_text3);//最新作品图片三
        home_works_4 = (ImageView) mView.findViewById(R.id.home_works_4);
        home_works_4_text = (TextView) mView.findViewById(R.id.home_works_4_text);//最新作品图片四
        home_5= (ImageView) mView.findViewById(R.id.home_5);
        home_text5 = (TextView) mView.findViewById(R.id.home_text5);//最新作品图片五
        home_6 = (ImageView) mView.findViewById(R.id.home_6);
        home_text6 = (TextView) mView.findViewById(R.id.home_text6);//最新作品图片六
        home_7 = (ImageView) mView.findViewById(R.id.home_7);
        home_text7 = (TextView) mView.findViewById(R.id.home_text7);//最新作品图片七
        home_8 = (ImageView) mView.findViewById(R.id.home_8);
        home_text8 = (TextView) mView.findViewById(R.id.home_text8);//最新作品图片八
        home_9 = (ImageView) mView.findViewById(R.id.home_9);
        home_text9 = (TextView) mView.findViewById(R.id.home_text9);//最新作品图片九

        talents_personnel_cg = (TextView) mView.findViewById(R.id.talents_personnel_cg);//CG作品点击查看全部
        talents_personnel_see = (TextView) mView.findViewById(R.id.talents_personnel_see);//影视演员点击查看全部
        talents_load_more = (TextView) mView.findViewById(R.id.talents_load_more);//新加盟作品点击查看全部
        talents_works_more = (TextView) mView.findViewById(R.id.talents_works_more);//更多点击查看

        talents_fragme_no = (ImageView) mView.findViewById(R.id.talents_fragme_no);
        talents_scrollView = (ScrollView) mView.findViewById(R.id.talents_scrollView);//布局

        home_fragment_video_grid = (MyGridView) mView.findViewById(R.id.home_fragment_video_grid);//推荐视频列表
        talents_fragment_video_rl = (RelativeLayout) mView.findViewById(R.id.talents_fragment_video_rl);//推荐视频点击查看全部

        banner = (FlyBanner) mView.findViewById(R.id.banner);//轮播图


        //横向显示
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());//--水平显示（默认是垂直显示）
        // Each of the three talent strips gets its own horizontal LinearLayoutManager, since one
        // manager cannot serve two RecyclerViews.
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        talents_cgGrid.setLayoutManager(llm2);

        LinearLayoutManager llm3 = new LinearLayoutManager(getActivity());//--水平显示（默认是垂直显示）
        llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        talents_grid.setLayoutManager(llm3);

        LinearLayoutManager llm4 = new LinearLayoutManager(getActivity());//--水平显示（默认是垂直显示）
        llm4.setOrientation(LinearLayoutManager.HORIZONTAL);
        talents_newPeople.setLayoutManager(llm4);

        // Starts the works chain: banner → CG talents → categories → actor talents → new people →
        // latest works → recommended videos. Only the last step makes the scroll view visible.
        HttpBanner();

        // Maps each category's ename to a bundled icon. An ename outside the ten listed leaves the
        // reused view's previous image in place.
        mAdapter = new QuickAdapter<Bean.ContentBean>(getActivity(), R.layout.home_fragment_grid_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean.ContentBean item) {
                ImageView img = helper.getView(R.id.home_fragment_img);
                TextView txt = helper.getView(R.id.home_fragment_txt);
                txt.setText(item.getName());
                if(item.getEname().equals("show")){
                    img.setImageResource(R.mipmap.show);
                }else if(item.getEname().equals("movie")){
                    img.setImageResource(R.mipmap.movie);
                }else if(item.getEname().equals("music")){
                    img.setImageResource(R.mipmap.music);
                }else if(item.getEname().equals("cartoon")){
                    img.setImageResource(R.mipmap.cartoon);
                }else if(item.getEname().equals("game")){
                    img.setImageResource(R.mipmap.game);
                }else if(item.getEname().equals("media")){
                    img.setImageResource(R.mipmap.media);
                }else if(item.getEname().equals("design")){
                    img.setImageResource(R.mipmap.design);
                }else if(item.getEname().equals("art")){
                    img.setImageResource(R.mipmap.art);
                }else if(item.getEname().equals("function")){
                    img.setImageResource(R.mipmap.function);
                }else if(item.getEname().equals("market")){
                    img.setImageResource(R.mipmap.market);
                }
            }
        };
        talents_gr.setAdapter(mAdapter);

        talents_personnel_cg.setOnClickListener(CgClickLis);//CG作品查看全部

        talents_personnel_see.setOnClickListener(personnelClickLis);//影视演员查看全部

        talents_load_more.setOnClickListener(loadClickLis);//新加盟作品查看全部

        talents_works_more.setOnClickListener(moreClickLis);//更多
        
        // position indexes bean's content, which is the list the grid adapter was filled from. The
        // grid is empty until bean is set, so no click can come before it.
        talents_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),TalentCoverListActivity.class);
                // talentType "0" is also the value sent by the new-arrivals "view all" link. Here
                // classId narrows the list to the tapped category.
                intent.putExtra("talentType", "0");
                intent.putExtra("classId", bean.getContent().get(position).getId());
                intent.putExtra("title", bean.getContent().get(position).getName());
                startActivity(intent);
            }
        });//作品浏览分类点击事件

        talents_fragment_video_rl.setOnClickListener(videoListCLickLis);//推荐视频更多列表
        
        home_fragment_video_grid.setOnItemClickListener(videoBestClickLis);//推荐视频列表点击事件
    }

    /**
     * Requests the works banner (code=job). Unlike the course banner, an empty content stops the
     * chain here, so the rest of the page never loads and the scroll view keeps its layout-defined
     * visibility.
     */
    public void HttpBanner(){
        OkGo.<String>get(MyApplication.URL + "common/focuslist?code=job")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            carousel = gson.fromJson(s, Carousel.class);
                            data = new ArrayList<>();
                            // Collects one image URL per banner entry, in response order.
                            for(int i=0;i<carousel.getContent().size();i++){
                                data.add(carousel.getContent().get(i).getImg_url());
                            }

                            //设置轮播
                            banner.setImagesUrl(data);

                            //点击轮播跳转
                            banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                }
                            });

                            // The CG request is nested in the content check, so it only runs when
                            // the banner had entries.
                            HttpCgPersonnel();//CG推荐作品
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only this first step of the works chain handles errors. The later steps
                        // override onSuccess alone, so a failure there just stops the chain.
                        talents_fragme_no.setVisibility(View.VISIBLE);
                        talents_scrollView.setVisibility(View.GONE);

                        Toast.makeText(getActivity(), "网络不给力,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the categories into the grid and stores them in bean for the item click. Success
     * always moves on to the actor strip, with no content check.
     */
    public void HttpOccupationType(){//作品浏览
        OkGo.<String>get(MyApplication.URL + "common/categorylist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(s, Bean.class);

                        // Appends, so repeated calls would duplicate the categories. The chain
                        // calls this once per inflated view.
                        mAdapter.addAll(bean.getContent());

                        HttpPersonnel();//影视推荐作品
                    }
                });
    }

    /**
     * Stored user_id and token are read from preferences, with "" when absent, and sent as query
     * parameters. talent_type=2 and nums=10 select ten CG items of type "best".
     */
    private void HttpCgPersonnel(){//CG作品推荐
        OkGo.<String>get(MyApplication.URL + "talent/recommendlist?user_id="+ PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                +"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&type=best&nums=10&cat_id=0&talent_type=2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            cgTalents = gson.fromJson(s, CgTalents.class);
                            // A new adapter is built from this response's list and set on the CG
                            // strip. cgTalents will be overwritten by the next two requests.
                            cgAdapter = new TalentsCgAdapter(getContext(),cgTalents.getContent());
                            talents_cgGrid.setAdapter(cgAdapter);
                            
                            // The categories load only after the CG strip succeeds with content.
                            HttpOccupationType();
                        }
                    }
                });
    }

    /**
     * Same request as the CG one except talent_type=1. The result goes to the actor strip.
     */
    private void HttpPersonnel(){//影视推荐作品
        OkGo.<String>get(MyApplication.URL + "talent/recommendlist?user_id="+PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                +"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&type=best&nums=10&cat_id=0&talent_type=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            cgTalents = gson.fromJson(s, CgTalents.class);
                            cgAdapter = new TalentsCgAdapter(getContext(),cgTalents.getContent());
                            talents_grid.setAdapter(cgAdapter);

                            // New people load next, again only when this response had content.
                            initNewPeople();//新人推荐
                        }
                    }
                });
    }

    /**
     * Sends type=new with no talent_type, asking for ten new entries of any kind. The result goes
     * to the third strip.
     */
    private void initNewPeople() {
        OkGo.<String>get(MyApplication.URL + "talent/recommendlist?user_id="+PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                +"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&type=new&nums=10&cat_id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            cgTalents = gson.fromJson(s, CgTalents.class);
                            cgAdapter = new TalentsCgAdapter(getContext(),cgTalents.getContent());
                            talents_newPeople.setAdapter(cgAdapter);

                            // The latest works load only when the new-people response had content.
                            HttpsWorksAlbum();
                        }
                    }
                });
    }

    public void HttpsWorksAlbum(){//最新作品
        // Asks for nums=9 works. The code below fills only the slots the list has, by index 0 to 8.
        OkGo.<String>get(MyApplication.URL + "works/recommendlist?user_id="+PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                +"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&type=best&nums=9")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            // The album is stored in a field because the nine click listeners read
                            // it later, at click time.
                            worksAlbum =  gson.fromJson(s, WorksAlbum.class);

                            // One options object serves all nine slots in this response.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four)  // 设置图片加载/解码过程中错误时候显示的图片
                                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                                    .build();//构建完成

                            // The slots map content index 0 to 8 onto the nine image and caption
                            // pairs in order; each filled slot gets the click listener of its index.
                            if (worksAlbum.getContent().size() > 0) {
                                // With, say, five works, only slots 1 to 5 get an image, a caption
                                // and a listener. Slots 6 to 9 keep their layout defaults and stay
                                // unclickable, so no listener ever indexes past the list.
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(0).getV_thumb_url(), home_1, options);   //下载图片
                                home_text1.setText(worksAlbum.getContent().get(0).getUser_name());
                                home_1.setOnClickListener(home_1ClickLis);//最新作品图1点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 1) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(1).getV_thumb_url(), home_works_2, options);   //下载图片
                                home_works_top_2.setText(worksAlbum.getContent().get(1).getUser_name());
                                home_works_2.setOnClickListener(home_2ClickLis);//最新作品图2点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 2) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(2).getV_thumb_url(), home_3, options);   //下载图片
                                home_text3.setText(worksAlbum.getContent().get(2).getUser_name());
                                home_3.setOnClickListener(home_3ClickLis);//最新作品图3点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 3) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(3).getV_thumb_url(), home_works_4, options);   //下载图片
                                home_works_4_text.setText(worksAlbum.getContent().get(3).getUser_name());
                                home_works_4.setOnClickListener(home_4ClickLis);//最新作品图4点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 4) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(4).getV_thumb_url(), home_5, options);   //下载图片
                                home_text5.setText(worksAlbum.getContent().get(4).getUser_name());
                                home_5.setOnClickListener(home_5ClickLis);//最新作品图5点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 5) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(5).getV_thumb_url(), home_6, options);   //下载图片
                                home_text6.setText(worksAlbum.getContent().get(5).getUser_name());
                                home_6.setOnClickListener(home_6ClickLis);//最新作品图6点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 6) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(6).getV_thumb_url(), home_7, options);   //下载图片
                                home_text7.setText(worksAlbum.getContent().get(6).getUser_name());
                                home_7.setOnClickListener(home_7ClickLis);//最新作品图7点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 7) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(7).getV_thumb_url(), home_8, options);   //下载图片
                                home_text8.setText(worksAlbum.getContent().get(7).getUser_name());
                                home_8.setOnClickListener(home_8ClickLis);//最新作品图8点击查看详情
                            }

                            if (worksAlbum.getContent().size() > 8) {
                                ImageLoader.getInstance().displayImage(worksAlbum.getContent().get(8).getV_thumb_url(), home_9, options);   //下载图片
                                home_text9.setText(worksAlbum.getContent().get(8).getUser_name());
                                home_9.setOnClickListener(home_9ClickLis);//最新作品图9点击查看详情
                            }

                            // The recommended videos are the last step, reached only when the
                            // works album had content.
                            HttpRecommendList();
                        }
                    }
                });
    }

    /**
     * Requests recommended videos with type=best, from=index and exclude=0, using the same stored
     * credentials as the talent requests.
     */
    public void HttpRecommendList(){
        OkGo.<String>get(MyApplication.URL + "video/recommendlist?user_id="+PreferenceUtils.getPrefString(getActivity(), "user_id", "")+"&token="+PreferenceUtils.getPrefString(getActivity(), "token", "")+"&type=best&from=index&exclude=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        // With content, the video section and the scroll view are shown and the
                        // empty image is hidden. Without content, only the video section is hidden
                        // and the rest of the page is still shown. Either way, this is the point
                        // where the works page first becomes visible.
                        if (json != null && !json.equals("")) {
                            talentVideoList = gson.fromJson(s, TalentVideoList.class);

                            // The grid adapter gets talentVideoList's list, which keeps grid
                            // positions aligned with the click handler's lookups.
                            videoGridAdapter = new TalentsFragmentVideoGridAdapter(getActivity(), talentVideoList.getContent());

                            talents_fragment_video_rl.setVisibility(View.VISIBLE);//推荐视频根布局
                            home_fragment_video_grid.setVisibility(View.VISIBLE);
                            talents_scrollView.setVisibility(View.VISIBLE);//布局
                            home_fragment_video_grid.setAdapter(videoGridAdapter);//推荐视频布局

                            talents_fragme_no.setVisibility(View.GONE);
                        }else{
                            talents_fragment_video_rl.setVisibility(View.GONE);//推荐视频根布局
                            home_fragment_video_grid.setVisibility(View.GONE);
                            talents_scrollView.setVisibility(View.VISIBLE);//布局
                            talents_fragme_no.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //加载活动布局控件
    private void initEvent(View view){
        // The list and its empty image swap visibility in HttpArticleList depending on the
        // response and isPass.
        movable_fragment_list = (PullToRefreshListView) view.findViewById(R.id.movable_fragment_list);//刷新列表
        movable_fragment_no = (ImageView) view.findViewById(R.id.movable_fragment_no);

        //上方拉动
        ILoadingLayout proxy = movable_fragment_list.getLoadingLayoutProxy(
                true, false);
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        //下方拉动
        ILoadingLayout proxyButton = movable_fragment_list.getLoadingLayoutProxy(
                false, true);
        proxyButton.setPullLabel("你可劲拉，拉2...");
        proxyButton.setRefreshingLabel("好嘞，正在刷新2...");
        proxyButton.setReleaseLabel("你敢放，我就敢刷新2...");
    }

    /**
     * The parameter shadows the field, so the page sent is whatever the caller passes. A response
     * with content is appended to mEventAdapter, so a pull-down must clear the adapter first to
     * avoid duplicates.
     */
    public void HttpArticleList(int page){
        OkGo.<String>get(MyApplication.URL + "event/eventlist?page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            eventList = gson.fromJson(s, EventList.class);

                            mEventAdapter.addAll(eventList.getContent());

                            movable_fragment_list.setVisibility(View.VISIBLE);
                            movable_fragment_no.setVisibility(View.GONE);

                        }else {

                            // An empty page after any pull keeps the list on screen; for example,
                            // a pull-up to page 3 that returns nothing leaves pages 1 and 2
                            // showing. An empty very first load shows the empty image instead.
                            if(isPass){//拉动刷新过
                                movable_fragment_list.setVisibility(View.VISIBLE);
                                movable_fragment_no.setVisibility(View.GONE);
                            }else{//初始加载
                                movable_fragment_list.setVisibility(View.GONE);
                                movable_fragment_no.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    //加载赛事布局控件
    private void initGame(View mView){
        // The list and empty image are swapped by HttpGameList in the same way the event list's
        // are.
        match_fragment_list = (PullToRefreshListView) mView.findViewById(R.id.match_fragment_list);//刷新列表
        match_fragment_no = (ImageView) mView.findViewById(R.id.match_fragment_no);
        //上方拉动
        ILoadingLayout proxy = match_fragment_list.getLoadingLayoutProxy(true, false);
        // Header labels for the match list's pull-down gesture.
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        //下方拉动
        ILoadingLayout proxyButton = match_fragment_list.getLoadingLayoutProxy(
                false, true);
        // Footer labels for the match list's pull-up paging.
        proxyButton.setPullLabel("你可劲拉，拉2...");
        proxyButton.setRefreshingLabel("好嘞，正在刷新2...");
        proxyButton.setReleaseLabel("你敢放，我就敢刷新2...");
    }

    /**
     * Same rules as HttpArticleList but for matches. Content is appended to mGameAdapter, and an
     * empty page is shown as the empty image only before any pull.
     */
    public void HttpGameList(int page){
        OkGo.<String>get(MyApplication.URL + "game/gamelist?page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsons = JSON.parseObject(s);
                        final Object json = jsons.get("content");
                        if (json != null && !json.equals("")) {
                            gameList = gson.fromJson(s, GameList.class);

                            mGameAdapter.addAll(gameList.getContent());

                            match_fragment_list.setVisibility(View.VISIBLE);
                            match_fragment_no.setVisibility(View.GONE);

                        }else {
                            // isGamePass becomes true on the first pull, so after that an empty
                            // page never hides rows already loaded.
                            if(isGamePass){//拉动刷新过
                                match_fragment_list.setVisibility(View.VISIBLE);
                                match_fragment_no.setVisibility(View.GONE);
                            }else{//初始加载
                                match_fragment_list.setVisibility(View.GONE);
                                match_fragment_no.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    //推荐视频列表点击事件
    AdapterView.OnItemClickListener videoBestClickLis = new AdapterView.OnItemClickListener() {
        // Reads talentVideoList at click time by grid position and passes the video id plus status
        // "3" to the video detail screen.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(),VideoDetailsActivity.class);
            intent.putExtra("videoId", talentVideoList.getContent().get(position).getVideo_id());
            intent.putExtra("status", "3");
            startActivity(intent);
        }
    };

    //推荐视频更多列表点击事件
    View.OnClickListener videoListCLickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the full video list with no extras.
            Intent intent = new Intent(getActivity(),VideoListActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图9点击查看详情
    View.OnClickListener home_9ClickLis = new View.OnClickListener() {
        // Attached only when the album has at least nine entries, so index 8 is always present
        // here. Passes that work's image id under "imageId".
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(8).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图8点击查看详情
    View.OnClickListener home_8ClickLis = new View.OnClickListener() {
        // Bound only when the album has eight or more entries, so index 7 exists whenever this
        // runs.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(7).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图7点击查看详情
    View.OnClickListener home_7ClickLis = new View.OnClickListener() {
        // Bound only when the album has seven or more entries, which covers index 6.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(6).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图6点击查看详情
    View.OnClickListener home_6ClickLis = new View.OnClickListener() {
        // Bound only when the album has six or more entries, which covers index 5.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(5).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图5点击查看详情
    View.OnClickListener home_5ClickLis = new View.OnClickListener() {
        // Bound only when the album has five or more entries, which covers index 4.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(4).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图4点击查看详情
    View.OnClickListener home_4ClickLis = new View.OnClickListener() {
        // Bound only when the album has four or more entries, which covers index 3.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(3).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图3点击查看详情
    View.OnClickListener home_3ClickLis = new View.OnClickListener() {
        // Bound only when the album has three or more entries, which covers index 2.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(2).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图1点击查看详情
    View.OnClickListener home_1ClickLis = new View.OnClickListener() {
        // Bound to the first slot as soon as the album has any entry, and opens entry 0.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(0).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //最新作品图2点击查看详情
    View.OnClickListener home_2ClickLis = new View.OnClickListener() {
        // Bound only when the album has two or more entries, which covers index 1.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("imageId",worksAlbum.getContent().get(1).getImg_id());
            intent.setClass(getContext(), WorksDetailsActivity.class);
            startActivity(intent);
        }
    };
    
    //ui更多点击查看
    View.OnClickListener moreClickLis = new View.OnClickListener() {
        // Opens the full works screen with no extras.
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WorksMoreActivity.class);
            startActivity(intent);
        }
    };

    //新加盟作品查看全部
    View.OnClickListener loadClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // talentType "0" with classId "0" and a fixed title. The category grid uses the same
            // talentType, but with a real category id.
            Intent intent = new Intent(getActivity(), TalentCoverListActivity.class);
            intent.putExtra("talentType", "0");
            intent.putExtra("classId", "0");
            intent.putExtra("title", "新加盟作品推荐");
            startActivity(intent);
        }
    };

    //cg 查看全部
    View.OnClickListener CgClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), TalentCoverListActivity.class);
            // talentType "2" matches the talent_type=2 filter of the CG strip's request.
            intent.putExtra("talentType", "2");
            intent.putExtra("classId", "0");
            intent.putExtra("title", "CG作品推荐");
            startActivity(intent);
        }
    };

    //影视查看全部
    View.OnClickListener personnelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), TalentCoverListActivity.class);
            // talentType "1" matches the talent_type=1 filter of the actor strip's request.
            intent.putExtra("talentType", "1");
            intent.putExtra("classId", "0");
            intent.putExtra("title", "影视演员推荐");
            startActivity(intent);
        }
    };

    /**
     * Pull-up task for events. The wait runs off the main thread; onPostExecute runs on it,
     * advances the page and requests it.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interrupt only cuts the two-second wait short. The task still returns null
                // and goes on to onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String label) {
            // The increment happens before the request. After the first load (page 1), the first
            // pull-up fetches page 2.
            page++;
            HttpArticleList(page);

            // Ends the footer spinner right after the request is sent, not when its response
            // arrives.
            movable_fragment_list.onRefreshComplete();
        }
    }

    /**
     * Pull-down task for events. After the same wait, it starts over from page 1.
     */
    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String label) {
            page = 1;
            // The rows are cleared before the request. The reloaded first page is appended into an
            // empty adapter, so it replaces the old rows instead of duplicating them.
            mEventAdapter.clear();
            HttpArticleList(page);

            movable_fragment_list.onRefreshComplete();
        }
    }

    /**
     * Pull-up task for matches. It advances gaemPage and appends the next page after the same
     * wait.
     */
    private class GetGameDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String label) {

            // The match counter is separate from the event counter. For example, a gaemPage of 2
            // becomes 3 and page 3 is requested.
            gaemPage++;
            HttpGameList(gaemPage);

            match_fragment_list.onRefreshComplete();
        }
    }

    /**
     * Pull-down task for matches. It resets gaemPage, clears the rows and reloads page 1.
     */
    private class RefreshingGameGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String label) {

            gaemPage = 1;
            // Clearing before the reload keeps the new first page from being appended after stale
            // rows.
            mGameAdapter.clear();
            HttpGameList(gaemPage);

            // Closes the header spinner as soon as the reload request is sent.
            match_fragment_list.onRefreshComplete();
        }
    }
}
