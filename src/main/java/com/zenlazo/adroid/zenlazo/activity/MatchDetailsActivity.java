/*
 * Shows one contest's details, counts a view of it, lists its recommended or award-winning works
 * under two tabs, drives a single participate button and offers sharing. onCreate inflates the
 * layout and runs initView, which reads the contest id, binds views, starts the click-count and
 * recommended-works requests and builds the shared list adapter. The contest details arrive
 * through HttpGameInfo, which fills the gameInfo field that the brief, share and participate
 * handlers read later. The participate button's text encodes the user's state: HttpGameInfo sets
 * it, and participateClickLis branches on it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.GameApplyAdd;
import com.zenlazo.adroid.zenlazo.entity.GameInfo;
import com.zenlazo.adroid.zenlazo.entity.GameWorksRecommends;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MatchDetailsActivity extends AppCompatActivity
{
    /**
     * Read once in initView from the "gameId" extra, then used in every request URL and forwarded
     * to the brief, review, upload and whole-works screens.
     */
    private String gameId;
    private TitleView match_details_title;
    private TextView match_details_title_view;
    private ImageView match_details_cover;
    private TextView match_details_dead_name;
    private TextView match_details_click_count;
    private TextView match_details_apply_count;
    private TextView match_details_works_count;
    private TextView match_details_brief;
    private TextView match_details_brief_detail;
    /**
     * Tab header for recent works; together with the winning-works header it swaps colours and the
     * adapter's contents when tapped.
     */
    private LinearLayout match_details_new_works_ly;
    private TextView match_details_new_works;
    /**
     * Underline under the recent-works tab; its background colour marks which tab is active.
     */
    private View match_details_new_works_view;
    private LinearLayout match_details_winning_works_ly;
    private TextView match_details_winning_works;
    private View match_details_winning_works_view;
    private ListViewForScrollView match_details_list;
    /**
     * One adapter serves both tabs, so each tab handler clears it before its request appends new
     * rows.
     */
    private QuickAdapter<GameWorksRecommends.ContentBean> worksRecommendsAdapter;
    private TextView match_details_whole;
    /**
     * Its text is read back by participateClickLis, so the labels set in HttpGameInfo must match
     * the strings compared there exactly.
     */
    private TextView match_details_participate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView, because findViewById returns null until
        // then.
        setContentView(R.layout.match_detail_activity);
        initView();

        // Listeners are attached after initView, because the view fields are still null before it
        // runs.
        match_details_new_works_ly.setOnClickListener(newWorksClickLis);
        match_details_winning_works_ly.setOnClickListener(winningWorksClickLis);
        match_details_participate.setOnClickListener(participateClickLis);
        match_details_whole.setOnClickListener(wholeWorksClickLis);
        match_details_title.setOnLeftClickListenter(backClickLis);
        match_details_brief_detail.setOnClickListener(briefClickLis);
        match_details_title.setOnRightClickListenter(shareClickLis);
    }

    private void initView()
    {
        // Missing extra gives null, which is then concatenated into URLs as the text "null".
        gameId = getIntent().getStringExtra("gameId");
        match_details_title = (TitleView) findViewById(R.id.match_details_title);
        match_details_title_view = (TextView) findViewById(R.id.match_details_title_view);
        match_details_cover = (ImageView) findViewById(R.id.match_details_cover);
        match_details_dead_name = (TextView) findViewById(R.id.match_details_dead_name);
        match_details_click_count = (TextView) findViewById(R.id.match_details_click_count);
        match_details_apply_count = (TextView) findViewById(R.id.match_details_apply_count);
        match_details_works_count = (TextView) findViewById(R.id.match_details_works_count);

        match_details_brief = (TextView) findViewById(R.id.match_details_brief);
        match_details_brief_detail = (TextView) findViewById(R.id.match_details_brief_detail);
        match_details_new_works_ly = (LinearLayout) findViewById(R.id.match_details_new_works_ly);
        match_details_new_works = (TextView) findViewById(R.id.match_details_new_works);
        match_details_new_works_view = findViewById(R.id.match_details_new_works_view);
        match_details_winning_works_ly = (LinearLayout) findViewById(R.id.match_details_winning_works_ly);
        match_details_winning_works = (TextView) findViewById(R.id.match_details_winning_works);
        match_details_winning_works_view = findViewById(R.id.match_details_winning_works_view);

        match_details_list = (ListViewForScrollView) findViewById(R.id.match_details_list);
        match_details_whole = (TextView) findViewById(R.id.match_details_whole);
        match_details_participate = (TextView) findViewById(R.id.match_details_participate);
        // Non-clickable label shown in place of match_details_participate when the user cannot
        // act, for example before the contest starts or after it ends.
        match_details_participate_gray = (TextView) findViewById(R.id.match_details_participate_gray);
        match_details_tishi = (TextView) findViewById(R.id.match_details_tishi);

        // Contest details are requested only after the click count succeeds (error 0); onResume
        // also requests them, so at launch HttpGameInfo normally runs twice.
        HttpGameClickAdd();
        HttpGameWorksRecommends(gameId);
        // Each row shows a work's cover, title, author and counts; tapping a row opens that work's
        // entry screen.
        worksRecommendsAdapter = new QuickAdapter<GameWorksRecommends.ContentBean>(this, R.layout.match_list_recomde_item_layout)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, final GameWorksRecommends.ContentBean item)
            {
                ImageView coverView = helper.getView(R.id.match_list_recomde_item_img);
                TextView titleView = helper.getView(R.id.match_list_recomde_item_title);
                TextView nameView = helper.getView(R.id.match_list_recomde_item_name);
                TextView clickView = helper.getView(R.id.match_list_recomde_item_click);
                TextView diggView = helper.getView(R.id.match_list_recomde_item_digg);
                LinearLayout itemLayout = helper.getView(R.id.match_list_recomde_item_ly);


                // Copies the cover's XML layout params so margins are kept, then overrides only
                // the size.
                ViewGroup.MarginLayoutParams ll = new ViewGroup.MarginLayoutParams(coverView.getLayoutParams());
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ll);
                // Width is about 45% of the screen, so two covers fit per screen width. For
                // example, screenWidths 1080 gives 1080 / 2.2 = 490.9, truncated to 490.
                ll2.width = (int) (MyApplication.screenWidths / 2.2);
                // Integer division happens before the multiply, so 490 / 5 = 98, then 98 * 3 =
                // 294. The result is a roughly 5:3 box, slightly smaller than the exact ratio
                // whenever the width is not a multiple of 5.
                ll2.height = ll2.width / 5 * 3;
                coverView.setLayoutParams(ll2);
                // The same placeholder is shown while loading and on failure. RGB_565 uses 2 bytes
                // per pixel instead of 4, at the cost of alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(item.getCover_url(), coverView, options);

                titleView.setText(item.getWorks_title());
                nameView.setText(item.getUser_name());
                // Counts are concatenated with a unit suffix, so a null count shows as "null"
                // followed by the suffix.
                clickView.setText(item.getClick_count() + "浏览");
                diggView.setText(item.getDigg_count() + "人点赞");

                itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(MatchDetailsActivity.this, MatchEntriesActivity.class);
                        // The works id is passed as returned by the bean; the participate handler
                        // passes the same extra key as a String.
                        intent.putExtra("worksId", item.getWorks_id());
                        startActivity(intent);
                    }
                });
            }
        };
        match_details_list.setAdapter(worksRecommendsAdapter);
    }

    public void HttpGameClickAdd()
    {
        // Records one view of the contest; the game id is appended unencoded to the query string.
        OkGo.get(MyApplication.URL + "game/gameclickadd?game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                // Reads only the error flag; unboxing in the comparison below requires the field
                // to be present.
                Integer error = JSON.parseObject(s).getInteger("error");
                if (error == 0)
                {
                    // Contest details are fetched only after the view has been counted, so the
                    // click total shown includes this visit.
                    HttpGameInfo(gameId);
                }
                else if (error == 1)
                {
                    Log.d("aaaa", "==========添加失败============");
                }
            }
        });
    }

    /**
     * Stays null until the first info response with non-empty content. The brief, share and
     * participate handlers dereference it, so they rely on that response having arrived.
     */
    private GameInfo gameInfo;

    public void HttpGameInfo(String gameId)
    {
        // Credentials come from preferences, defaulting to empty strings when the user has none
        // stored.
        OkGo.get(MyApplication.URL + "game/gameinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // An absent or empty-string content field means no data, and the views keep
                // whatever they showed before.
                if (content != null && !content.equals(""))
                {
                    // The full response is parsed with Gson, while fastjson above is used only to
                    // test for content.
                    gameInfo = gson.fromJson(s, GameInfo.class);
                    match_details_title_view.setText(gameInfo.getContent().getTitle());
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four)
                            .showImageOnFail(R.mipmap.zenlazo_four)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(gameInfo.getContent().getCover(), match_details_cover, options);
                    match_details_dead_name.setText(gameInfo.getContent().getDead_name());

                    // String.valueOf turns the number into text; passing an int to setText would
                    // be treated as a string resource id instead.
                    match_details_click_count.setText(String.valueOf(gameInfo.getContent().getClick_count()));
                    match_details_apply_count.setText(String.valueOf(gameInfo.getContent().getApply_count()));
                    match_details_works_count.setText(String.valueOf(gameInfo.getContent().getWorks_count()));

                    match_details_brief.setText(gameInfo.getContent().getBrief());

                    // Button state rules: judges see "作品评审". Entrants with works see "我的作品".
                    // Otherwise the state follows game_status. For example, is_judge 0, has_works
                    // false, status 2 and has_apply true gives "上传作品". Any is_judge other than 0
                    // or 1 leaves the buttons unchanged.
                    if (gameInfo.getContent().getIs_judge() == 1)
                    {
                        match_details_participate.setVisibility(View.VISIBLE);
                        match_details_participate.setText("作品评审");
                        match_details_participate_gray.setVisibility(View.GONE);

                    }
                    // 0为参赛者
                    else if (gameInfo.getContent().getIs_judge() == 0)
                    {
                        // Having works takes priority over contest status, so an entrant can open
                        // their work even after judging has begun.
                        if (gameInfo.getContent().getHas_works())
                        {
                            match_details_participate.setVisibility(View.VISIBLE);
                            match_details_participate.setText("我的作品");
                            match_details_participate_gray.setVisibility(View.GONE);
                        }
                        else
                        {

                            // Statuses outside 1 to 4 match no case, so the button and gray label
                            // keep their previous visibility and text.
                            switch (gameInfo.getContent().getGame_status())
                            {
                                case 1://1是赛事未开始

                                    match_details_participate.setVisibility(View.GONE);
                                    match_details_participate_gray.setText("赛事未开始");
                                    match_details_participate_gray.setVisibility(View.VISIBLE);
                                    break;
                                case 2://2是赛事进行中
                                    // Already applied means the next step is uploading; not
                                    // applied means the user is offered joining, which
                                    // participateClickLis confirms with a dialog.
                                    if (gameInfo.getContent().getHas_apply())
                                    {
                                        match_details_participate.setVisibility(View.VISIBLE);
                                        match_details_participate.setText("上传作品");
                                        match_details_participate_gray.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        match_details_participate.setVisibility(View.VISIBLE);
                                        match_details_participate.setText("立即参加");
                                        match_details_participate_gray.setVisibility(View.GONE);
                                    }
                                    break;
                                case 3://3是赛事评审中
                                    match_details_participate.setVisibility(View.GONE);
                                    match_details_participate_gray.setText("赛事评审中");
                                    match_details_participate_gray.setVisibility(View.VISIBLE);
                                    break;
                                case 4://4是赛事已结束
                                    match_details_participate.setVisibility(View.GONE);
                                    match_details_participate_gray.setText("赛事已结束");
                                    match_details_participate_gray.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Hint text shown instead of the list when a tab has no works; the empty message depends on
     * the tab.
     */
    private TextView match_details_tishi;

    /**
     * Loads the recent-works tab and appends the results to the shared adapter.
     */
    public void HttpGameWorksRecommends(String gameId)
    {
        final int seq = ++worksRequestSeq;
        OkGo.get(MyApplication.URL + "game/gameworksrecommends?game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                if (seq != worksRequestSeq)
                {
                    return;
                }
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content != null && !content.equals(""))
                {
                    gameWorksRecommends = gson.fromJson(s, GameWorksRecommends.class);
                    // addAll appends rather than replaces, so callers must clear the adapter first
                    // or rows will repeat.
                    worksRecommendsAdapter.addAll(gameWorksRecommends.getContent());
                    match_details_list.setVisibility(View.VISIBLE);
                    match_details_tishi.setVisibility(View.GONE);
                }
                else
                {
                    // Empty content hides the list and shows the tab-specific hint instead.
                    match_details_list.setVisibility(View.GONE);
                    match_details_tishi.setVisibility(View.VISIBLE);
                    match_details_tishi.setText("暂无最新作品");
                }
            }
        });
    }

    /**
     * Holds the last parsed list response from either tab; both endpoints are parsed into the same
     * type.
     */
    private GameWorksRecommends gameWorksRecommends;

    /**
     * Incremented by each list request; only the response to the latest request fills the adapter.
     */
    private int worksRequestSeq;

    /**
     * Same flow as HttpGameWorksRecommends but for the awarded-works endpoint, with its own
     * empty-state text.
     */
    public void HttpGameWorksAwards(String gameId)
    {
        final int seq = ++worksRequestSeq;
        OkGo.get(MyApplication.URL + "game/gameworksawards?game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                if (seq != worksRequestSeq)
                {
                    return;
                }
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content != null && !content.equals(""))
                {
                    gameWorksRecommends = gson.fromJson(s, GameWorksRecommends.class);
                    worksRecommendsAdapter.addAll(gameWorksRecommends.getContent());
                    match_details_list.setVisibility(View.VISIBLE);
                    match_details_tishi.setVisibility(View.GONE);
                }
                else
                {
                    match_details_list.setVisibility(View.GONE);
                    match_details_tishi.setVisibility(View.VISIBLE);
                    match_details_tishi.setText("暂无获奖作品");
                }
            }
        });
    }

    /**
     * Selects the recent-works tab: the active tab's text and underline get "#1fabf8", while the
     * other tab goes back to "#222222" text with a white underline.
     */
    View.OnClickListener newWorksClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            match_details_new_works.setTextColor(Color.parseColor("#1fabf8"));
            match_details_new_works_view.setBackgroundColor(Color.parseColor("#1fabf8"));
            match_details_winning_works.setTextColor(Color.parseColor("#222222"));
            match_details_winning_works_view.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // Clearing first keeps the old tab's rows out of the list, since the request below
            // appends.
            if (worksRecommendsAdapter != null)
            {
                worksRecommendsAdapter.clear();
            }
            HttpGameWorksRecommends(gameId);

        }
    };

    /**
     * Mirror of newWorksClickLis that highlights the winning-works tab and loads awarded works.
     */
    View.OnClickListener winningWorksClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            match_details_new_works.setTextColor(Color.parseColor("#222222"));
            match_details_new_works_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            match_details_winning_works.setTextColor(Color.parseColor("#1fabf8"));
            match_details_winning_works_view.setBackgroundColor(Color.parseColor("#1fabf8"));
            // Unlike the other tab, this does not check for null; the adapter is always set in
            // initView, which runs in onCreate before any click.
            worksRecommendsAdapter.clear();
            HttpGameWorksAwards(gameId);
        }
    };


    /**
     * Refreshes contest details each time the screen becomes visible, so the button can move from
     * "立即参加" to "上传作品" or "我的作品" after returning from another screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        HttpGameInfo(gameId);
    }

    /**
     * Dispatches on the button's current label rather than on gameInfo fields, so the action
     * always matches what the user sees.
     */
    View.OnClickListener participateClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (match_details_participate.getText().toString().equals("立即参加"))
            {
                // Joining needs confirmation; only the positive button sends the apply request,
                // and the negative handler does nothing.
                new AlertDialog(MatchDetailsActivity.this).builder()
                        .setTitle("温馨提示")
                        .setMsg("确定要参加吗?")
                        .setPositiveButton("确定", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                HttpGameApplyAdd(gameId);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                }).show();
            }
            else if (match_details_participate.getText().toString().equals("我的作品"))
            {
                Intent intent = new Intent(MatchDetailsActivity.this, MatchEntriesActivity.class);
                // The works id is converted to a String, matching the type the row click in
                // initView passes under the same key.
                intent.putExtra("worksId", String.valueOf(gameInfo.getContent().getWorks_id()));
                startActivity(intent);
            }
            else if (match_details_participate.getText().toString().equals("作品评审"))
            {
                Intent intent = new Intent(MatchDetailsActivity.this, ReviewOfWorksListActivity.class);
                // The review list receives the id from gameInfo rather than the gameId field.
                intent.putExtra("gameId", gameInfo.getContent().getGame_id());
                startActivity(intent);
            }
            else if (match_details_participate.getText().toString().equals("上传作品"))
            {
                // The upload screen also needs the contest type, taken from the loaded details.
                Intent intent1 = new Intent(MatchDetailsActivity.this, MatchPrticipateActivity.class);
                intent1.putExtra("gameId", gameInfo.getContent().getGame_id());
                intent1.putExtra("gameType", gameInfo.getContent().getGame_type());
                startActivity(intent1);
            }
        }
    };

    /**
     * Forwards the id under "game_id", a different key from the "gameId" used for the other
     * screens.
     */
    View.OnClickListener wholeWorksClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(MatchDetailsActivity.this, WholeWorksActivity.class);
            intent.putExtra("game_id", gameId);
            startActivity(intent);
        }
    };

    View.OnClickListener backClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The title bar's left action simply closes this screen.
            MatchDetailsActivity.this.finish();
        }
    };
    private TextView match_details_participate_gray;

    /**
     * Opens the full description screen; it reads gameInfo, so it depends on the details having
     * loaded.
     */
    View.OnClickListener briefClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (gameInfo == null)
            {
                return;
            }
            Intent intent = new Intent(MatchDetailsActivity.this, BriefDetailActivity.class);
            intent.putExtra("gameId", gameInfo.getContent().getGame_id());
            startActivity(intent);
        }
    };

    /**
     * Registers the user for the contest with the stored credentials; on success it prompts for
     * upload, and on error 1 it shows the server's message.
     */
    public void HttpGameApplyAdd(String gameId)
    {
        OkGo.get(MyApplication.URL + "game/gameapplyadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                Object code = JSON.parseObject(s).get("code");
                Integer error = JSON.parseObject(s).getInteger("error");
                // error is unboxed here, so the response must carry an error field.
                if (error == 0)
                {
                    // The parsed result is stored but not read anywhere in this class.
                    gameApplyAdd = gson.fromJson(s, GameApplyAdd.class);
                    new AlertDialog(MatchDetailsActivity.this).builder()
                            .setTitle("温馨提示")
                            .setMsg("报名成功！请尽快上传作品")
                            .setPositiveButton("确定", new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Reloads the details after confirmation so the button
                                    // reflects the new apply state; the outer field is named
                                    // explicitly because the parameter shadows it.
                                    HttpGameInfo(MatchDetailsActivity.this.gameId);
                                }
                            }).show();
                }
                else if (error == 1)
                {
                    // Shows the server-supplied message text; any other error value produces no
                    // feedback.
                    Toast.makeText(MatchDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private GameApplyAdd gameApplyAdd;

    /**
     * Replaced with a new instance on every share tap, so no settings carry over between shares.
     */
    private OnekeyShare oks;

    View.OnClickListener shareClickLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showShare();
        }
    };

    /**
     * Builds the share sheet from the share fields of gameInfo, which must already be loaded. The
     * same share URL is used for the title link, the content link and the site link.
     */
    private void showShare()
    {
        if (gameInfo == null)
        {
            return;
        }
        oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(gameInfo.getContent().getShare_title());
        oks.setTitleUrl(gameInfo.getContent().getShare_url());
        oks.setText(gameInfo.getContent().getShare_desc());
        oks.setUrl(gameInfo.getContent().getShare_url());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(gameInfo.getContent().getShare_url());
        oks.setImageUrl(gameInfo.getContent().getShare_img());
        // Only a completed share is reported to the server; a cancel shows the failure toast, and
        // an error is not reported.
        oks.setCallback(new PlatformActionListener()
        {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
            {
                Toast.makeText(MatchDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                // Records the repost after the success toast; the user sees the toast regardless
                // of how this request turns out.
                HttpGameRepostaAdd();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {

            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                Toast.makeText(MatchDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(this);
    }

    /**
     * Reports one share of the contest to the server; the outcome is only logged, and nothing on
     * screen changes.
     */
    private void HttpGameRepostaAdd()
    {
        OkGo.get(MyApplication.URL + "game/gamerepostadd?game_id=" + gameId).execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response)
            {
                Integer error = JSON.parseObject(s).getInteger("error");
                // Any non-zero error value, not only 1, is treated as failure here.
                if (error == 0)
                {
                    Log.d("aaaa", "==========添加成功============");
                }
                else
                {
                    Log.d("aaaa", "==========添加失败============");
                }
            }
        });
    }
}
