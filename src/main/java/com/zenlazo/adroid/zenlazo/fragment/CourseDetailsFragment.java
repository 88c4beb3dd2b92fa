/*
 * Builds one of three course-detail tab pages, chosen by the title argument: teacher info, a
 * server-rendered course description in a WebView, or a chapter catalog. newInstance stores the
 * title and course id as arguments, and onCreateView reads them, inflates the matching layout once
 * and caches it in mView. The teacher and catalog pages each call the same courseinfo endpoint
 * without blocking and fill their views from the parsed CourseInfo in the callback. A catalog
 * click then uses that response: by purchase flag, fee flag and chapter type it opens
 * CourseBlendActivity, plays the chapter in the host activity's static video player, or shows the
 * cover with a purchase prompt.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CourseBlendActivity;
import com.zenlazo.adroid.zenlazo.activity.CourseDetailsInfoActivity;
import com.zenlazo.adroid.zenlazo.adapter.CurriculumCatalogListAdapter;
import com.zenlazo.adroid.zenlazo.entity.CourseInfo;
import com.zenlazo.adroid.zenlazo.utils.PlayerMonitor;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Layout and behaviour depend entirely on the title given to newInstance, so one instance serves
 * only one of the three tabs.
 */
public class CourseDetailsFragment extends Fragment {
    /**
     * Argument key for the tab title, which onCreateView compares with three fixed strings to
     * choose a layout.
     */
    private static final String KEY = "EXTRA";
    /**
     * Argument key for the course id, which is appended to every URL this fragment loads or
     * requests.
     */
    private static final String COURSEID = "COURSEID";
    //老师介绍
    private Yuanxing course_details_fragment_teacher_img_url;
    /**
     * Teacher name, title line and description; only the HttpTeacherInfo callback fills them.
     */
    private TextView course_details_fragment_teacher_user_name,course_details_fragment_teacher_buy_content,course_details_fragment_teacher_teacher_desc;
    //课程目录
    private ListView course_details_fragment_catalog_list;
    private TextView course_details_fragment_text;
    /**
     * Inflated root, kept across onCreateView calls so a recreated view reuses the same layout and
     * does not repeat the network request.
     */
    private View mView;
    /**
     * Placeholder image shown instead of the list when the response has no chapters.
     */
    private ImageView course_details_fragment_catalog_no;
    /**
     * Created only when the chapter list is non-empty; the click handler uses it to mark the
     * chapter now playing.
     */
    private CurriculumCatalogListAdapter mAdapter;
    /**
     * Parsed response from whichever request finished last; the catalog click handler reads it, so
     * it stays null until a request succeeds.
     */
    private CourseInfo courseInfo;
    //课程简介
    private WebView course_details_fragment_author_web;
    private WebSettings webSettings;

    /**
     * Read from the arguments in onCreateView and used to pick the layout and build request URLs.
     */
    private String title,courseId;

    /**
     * Puts title and course id into the argument bundle, not constructor fields, because the
     * framework rebuilds fragments with the no-argument constructor and restores only the
     * arguments.
     */
    public static CourseDetailsFragment newInstance(String title,String courseId) {
        Bundle args = new Bundle();
        args.putString(KEY, title);
        args.putString(COURSEID, courseId);
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read again on each view creation; with no bundle, title and courseId keep
        // their earlier values.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(KEY);
            courseId =args.getString(COURSEID);
        }
        // Exact match on the Chinese tab titles (teacher introduction, course summary, course
        // catalog); any other title inflates nothing.
        if (title.equals("老师介绍")){
            // Inflates only on the first call; later calls return the cached view without fetching
            // the teacher data again.
            if (mView==null){
                mView=inflater.inflate(R.layout.course_details_fragment_teacher_layout, container, false);
                initTeacher(mView);
            }
        }else if (title.equals("课程简介")){
            if (mView==null){
                mView = inflater.inflate(R.layout.course_details_fragment_author_layout, container, false);
                course_details_fragment_author_web=(WebView)mView.findViewById(R.id.course_details_fragment_author_web);
                // The description tab loads a server-rendered page for the course id directly, so
                // it parses no JSON.
                course_details_fragment_author_web.loadUrl(MyApplication.URL + "course/coursedetail?id=" + courseId);
                webSettings = course_details_fragment_author_web.getSettings();
                // Shrinks the WebView's default text size one step.
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            }
        } else if (title.equals("课程目录")) {
            if (mView==null){
                mView = inflater.inflate(R.layout.course_details_fragment_catalog_layout, container, false);
                // initCatalog starts the request before the listener is attached; the listener
                // reads courseInfo and mAdapter, which are set only when that request succeeds.
                initCatalog(mView);
                course_details_fragment_catalog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // For a purchased course, chapters go straight to the type dispatch; for
                        // an unpurchased one, only chapters with is_fee equal to "0" do.
                        if (courseInfo.getContent().getHas_buy()){
                            // Types "1" and "2" build identical intents for CourseBlendActivity
                            // with the chapter's ids, name, type and media URL; type "3" plays
                            // inside the host screen; any other type does nothing.
                            if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("1")){
                                    Intent intent=new Intent(getActivity(),CourseBlendActivity.class);
                                    intent.putExtra("courseId",courseInfo.getContent().getCourse_id());
                                    intent.putExtra("chapterId",courseInfo.getContent().getChapter_list().get(i).getChapter_id());
                                    intent.putExtra("chapterName",courseInfo.getContent().getChapter_list().get(i).getChapter_name());
                                    intent.putExtra("chapterType",courseInfo.getContent().getChapter_list().get(i).getChapter_type());
                                    intent.putExtra("mediaUrl",courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                    getActivity().startActivity(intent);
                            }else if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("2")){
                                Intent intent=new Intent(getActivity(),CourseBlendActivity.class);
                                intent.putExtra("courseId",courseInfo.getContent().getCourse_id());
                                intent.putExtra("chapterId",courseInfo.getContent().getChapter_list().get(i).getChapter_id());
                                intent.putExtra("chapterName",courseInfo.getContent().getChapter_list().get(i).getChapter_name());
                                intent.putExtra("chapterType",courseInfo.getContent().getChapter_list().get(i).getChapter_type());
                                intent.putExtra("mediaUrl",courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                getActivity().startActivity(intent);
                            }else if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("3")){
                                // Releases whatever the host's shared player held before
                                // reconfiguring it, then swaps the cover image for the player
                                // view.
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.release();
                                CourseDetailsInfoActivity.activity_course_details_info_cover.setVisibility(View.GONE);
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setVisibility(View.VISIBLE);
                                // A new controller is built on every click, given its components
                                // and PlayerMonitor, and attached to the player before setUrl and
                                // start are called.
                                StandardVideoController controller = new StandardVideoController(getActivity());
                                //根据屏幕方向自动进入/退出全屏
                                controller.setEnableOrientation(true);
                                PrepareView prepareView = new PrepareView(getActivity());//准备播放界面
                                ImageView thumb = (ImageView) prepareView.findViewById(R.id.thumb);//封面图
                                // The thumbnail on the prepare view is the course cover, not a
                                // per-chapter image.
                                Glide.with(getActivity()).load(courseInfo.getContent().getCover()).centerCrop().into(thumb);
                                controller.addControlComponent(prepareView);
                                controller.addControlComponent(new CompleteView(getActivity()));//自动完成播放界面
                                controller.addControlComponent(new ErrorView(getActivity()));//错误界面
                                controller.addControlComponent(new TitleView(getActivity()));//标题栏
                                controller.addControlComponent(new VodControlView(getActivity()));//点播控制条
                                controller.addControlComponent(new GestureView(getActivity()));//滑动控制视图
                                //根据设置当前是否允许单击界面改变进度
                                controller.setCanChangePosition(true);
                                controller.addControlComponent(new PlayerMonitor());
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setVideoController(controller); //设置控制器
                                // Row position i indexes chapter_list directly, because the
                                // adapter was built from that same list.
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setUrl(courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.start(); //开始播放
                                // Marks row i as current and redraws the list so the adapter can
                                // show which chapter is playing.
                                mAdapter.setCurrentItem(i);
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Unpurchased course: chapters with is_fee "0" get the same type
                            // dispatch as above; all others fall through to the cover-and-toast
                            // branch.
                            if (courseInfo.getContent().getChapter_list().get(i).getIs_fee().equals("0")){
                                if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("1")){
                                        Intent intent=new Intent(getActivity(),CourseBlendActivity.class);
                                        intent.putExtra("courseId",courseInfo.getContent().getCourse_id());
                                        intent.putExtra("chapterId",courseInfo.getContent().getChapter_list().get(i).getChapter_id());
                                        intent.putExtra("chapterName",courseInfo.getContent().getChapter_list().get(i).getChapter_name());
                                        intent.putExtra("chapterType",courseInfo.getContent().getChapter_list().get(i).getChapter_type());
                                        intent.putExtra("mediaUrl",courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                        getActivity().startActivity(intent);
                                }else if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("2")){
                                    Intent intent=new Intent(getActivity(),CourseBlendActivity.class);
                                    intent.putExtra("courseId",courseInfo.getContent().getCourse_id());
                                    intent.putExtra("chapterId",courseInfo.getContent().getChapter_list().get(i).getChapter_id());
                                    intent.putExtra("chapterName",courseInfo.getContent().getChapter_list().get(i).getChapter_name());
                                    intent.putExtra("chapterType",courseInfo.getContent().getChapter_list().get(i).getChapter_type());
                                    intent.putExtra("mediaUrl",courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                    getActivity().startActivity(intent);
                                }else if (courseInfo.getContent().getChapter_list().get(i).getChapter_type().equals("3")){
                                    CourseDetailsInfoActivity.activity_course_details_info_videoplayer.release();
                                    CourseDetailsInfoActivity.activity_course_details_info_cover.setVisibility(View.GONE);
                                    CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setVisibility(View.VISIBLE);
                                    StandardVideoController controller = new StandardVideoController(getActivity());
                                    //根据屏幕方向自动进入/退出全屏
                                    controller.setEnableOrientation(true);
                                    PrepareView prepareView = new PrepareView(getActivity());//准备播放界面
                                    ImageView thumb = (ImageView) prepareView.findViewById(R.id.thumb);//封面图
                                    Glide.with(getActivity()).load(courseInfo.getContent().getCover()).centerCrop().into(thumb);
                                    controller.addControlComponent(prepareView);
                                    controller.addControlComponent(new CompleteView(getActivity()));//自动完成播放界面
                                    controller.addControlComponent(new ErrorView(getActivity()));//错误界面
                                    controller.addControlComponent(new TitleView(getActivity()));//标题栏
                                    controller.addControlComponent(new VodControlView(getActivity()));//点播控制条
                                    controller.addControlComponent(new GestureView(getActivity()));//滑动控制视图
                                    //根据设置当前是否允许单击界面改变进度
                                    controller.setCanChangePosition(true);
                                    controller.addControlComponent(new PlayerMonitor());
                                    CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setVideoController(controller); //设置控制器
                                    CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setUrl(courseInfo.getContent().getChapter_list().get(i).getMedia_url());
                                    CourseDetailsInfoActivity.activity_course_details_info_videoplayer.start(); //开始播放
                                    mAdapter.setCurrentItem(i);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // Releases playback in both player libraries so nothing keeps
                                // playing behind the purchase prompt.
                                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.release();
                                // Reverses the type "3" swap: cover visible, player hidden.
                                CourseDetailsInfoActivity.activity_course_details_info_cover.setVisibility(View.VISIBLE);
                                CourseDetailsInfoActivity.activity_course_details_info_videoplayer.setVisibility(View.GONE);
                                // Copies the cover's current margins into new LinearLayout params
                                // so that only its size changes.
                                ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(CourseDetailsInfoActivity.activity_course_details_info_cover.getLayoutParams());
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(margin);
                                layoutParams.width=MyApplication.screenWidths;
                                // A 16:9 box across the full screen width, with the division done
                                // first in integers: a width of 1080 gives 1080/16 = 67, then 67*9
                                // = 603 pixels, not 607.5.
                                layoutParams.height=layoutParams.width/16*9;
                                CourseDetailsInfoActivity.activity_course_details_info_cover.setLayoutParams(layoutParams);
                                // Same options as the teacher avatar: one placeholder for loading
                                // and for failure, memory and disk caching, and RGB_565, which
                                // uses half the bitmap memory of ARGB_8888.
                                DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder()
                                        .showImageOnLoading(R.mipmap.zenlazo_four)
                                        .showImageOnFail(R.mipmap.zenlazo_four)
                                        .cacheInMemory(true)
                                        .cacheOnDisk(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .build();
                                ImageLoader.getInstance().displayImage(courseInfo.getContent().getCover(),
                                        CourseDetailsInfoActivity.activity_course_details_info_cover,
                                        displayImageOptions);
                                // The toast asks the user to buy the course before studying.
                                Toast.makeText(getActivity(), "请购买后学习", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
        // Null when the title matched none of the three tabs and no earlier call inflated a view.
        return mView;
    }

    /**
     * Finds the teacher views before starting the request, because the response callback writes
     * into them.
     */
    private void initTeacher(View tab1View) {
        course_details_fragment_teacher_img_url=(Yuanxing)tab1View.findViewById(R.id.course_details_fragment_teacher_img_url);
        course_details_fragment_teacher_user_name=(TextView)tab1View.findViewById(R.id.course_details_fragment_teacher_user_name);
        course_details_fragment_teacher_buy_content=(TextView)tab1View.findViewById(R.id.course_details_fragment_teacher_buy_content);
        course_details_fragment_teacher_teacher_desc=(TextView)tab1View.findViewById(R.id.course_details_fragment_teacher_teacher_desc);
        // The request runs without blocking, so the views stay empty until the response arrives.
        HttpTeacherInfo(courseId);
    }
    /**
     * Finds the list and its empty-state image, then requests the chapters; the adapter is set
     * later in the response callback.
     */
    private void initCatalog(View view) {
        course_details_fragment_catalog_list=(ListView)view.findViewById(R.id.course_details_fragment_catalog_list);
        course_details_fragment_catalog_no=(ImageView)view.findViewById(R.id.course_details_fragment_catalog_no);
        // Until this request succeeds, the list has no adapter and courseInfo is still null.
        HttpCourseInfo(courseId);
    }

    /**
     * Requests course info with the user id and token saved in preferences, each read as an empty
     * string when absent, then shows either the chapter list or the empty placeholder.
     */
    private void HttpCourseInfo(String courseId) {
        OkGo.<String>get(MyApplication.URL+"course/courseinfo?user_id="+PreferenceUtils.getPrefString(getActivity(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getActivity(),"token","")+"&course_id="+courseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson parses the body only to inspect the content field; Gson then
                        // parses it again into CourseInfo. A missing content field, or one equal
                        // to the empty string, leaves every view unchanged.
                        Object content= JSON.parseObject(json).get("content");
                        if (content!=null&&!content.equals("")) {
                            courseInfo = gson.fromJson(json, CourseInfo.class);
                            // An empty chapter list shows the placeholder, hides the list and
                            // leaves mAdapter unset.
                            if (courseInfo.getContent().getChapter_list().isEmpty()) {
                                course_details_fragment_catalog_no.setVisibility(View.VISIBLE);
                                course_details_fragment_catalog_list.setVisibility(View.GONE);
                            } else {
                                course_details_fragment_catalog_no.setVisibility(View.GONE);
                                course_details_fragment_catalog_list.setVisibility(View.VISIBLE);
                                // The adapter wraps the response's own chapter list, so list
                                // positions match the chapter_list indices the click handler uses.
                                mAdapter=new CurriculumCatalogListAdapter(getActivity(),courseInfo.getContent().getChapter_list());
                                course_details_fragment_catalog_list.setAdapter(mAdapter);
                            }
                        }
                    }
                });
    }
    /**
     * Sends the same request as HttpCourseInfo but uses only the cover image and teacher fields;
     * it also overwrites courseInfo.
     */
    private void HttpTeacherInfo(String courseId) {
        OkGo.<String>get(MyApplication.URL+"course/courseinfo?user_id="+PreferenceUtils.getPrefString(getActivity(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getActivity(),"token","")+"&course_id="+courseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Gson gson = new Gson();
                        // Same content check as in HttpCourseInfo: a missing or empty content
                        // field leaves the teacher views blank.
                        Object content= JSON.parseObject(json).get("content");
                        if (content!=null&&!content.equals("")) {
                            courseInfo = gson.fromJson(json, CourseInfo.class);
                            DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            // The avatar comes from img_url and goes into the round image view,
                            // with the same placeholder and caching options as the catalog cover.
                            ImageLoader.getInstance().displayImage(courseInfo.getContent().getImg_url(),
                                    course_details_fragment_teacher_img_url,
                                    displayImageOptions    );
                            // Name, title and description text are taken straight from the content
                            // object without formatting.
                            course_details_fragment_teacher_user_name.setText(courseInfo.getContent().getTeacher());
                            course_details_fragment_teacher_buy_content.setText(courseInfo.getContent().getTeacher_title());
                            course_details_fragment_teacher_teacher_desc.setText(courseInfo.getContent().getTeacher_desc());
                        }
                    }
                });
    }
}
