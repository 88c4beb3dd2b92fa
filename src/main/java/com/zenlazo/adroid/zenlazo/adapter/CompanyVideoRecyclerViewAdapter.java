/*
 * Lists a company's videos in a RecyclerView and runs the actions for each video. Tapping a card
 * opens the details screen and passes the video's status along. The more icon stores the tapped
 * item in selectedVideo and opens a bottom menu. The menu's edit, share and delete handlers, the
 * share callback and the delete reply all read that shared field, so they act on the item whose
 * menu was opened last. A non-error delete reply asks the list activity to reload, and a completed
 * share sends a repost-count request.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoEditActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoListActivity;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.UserVideoSave;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyVideoRecyclerViewAdapter extends RecyclerView.Adapter<CompanyVideoRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference. getItemCount and the click handlers read it live, so the
     * owner must call a notify method after changing it.
     */
    private List<CompanyVideoList.ContentBean> videoList;
    private Context context;
    private Button bt_cancel;
    /**
     * Reassigned on every showVideoMenu call, so these point only at the most recently shown
     * dialog's views.
     */
    private LinearLayout bt_edit, bt_share, bt_delete;
    private OnekeyShare oks;
    /**
     * The item whose menu was opened last. It is set only by the more-icon handler and stays null
     * until a menu has been opened once.
     */
    private CompanyVideoList.ContentBean selectedVideo;

    /**
     * Last parsed replies of the repost-count and delete requests, each written and read inside
     * its own callback.
     */
    private TalentrePostAdd talentrePostAdd;
    private UserVideoSave userVideoSave;



    public CompanyVideoRecyclerViewAdapter(Context context, List<CompanyVideoList.ContentBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Listeners are attached once per holder here rather than in onBindViewHolder, so
        // recycling a holder does not stack listeners.
        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items move; during a layout pass it can be NO_POSITION (-1),
                // in which case the tap is ignored.
                int videoPosition = holder.getAdapterPosition();
                if (videoPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                CompanyVideoList.ContentBean video = videoList.get(videoPosition);
                // Status "1" only shows a waiting toast. Statuses "2", "3" and "4" each open the
                // details screen with the same status string as an extra. Any other value does
                // nothing.
                if (video.getStatus().equals("1")) {
                    Toast.makeText(context, "视频正在处理中,请耐心等待!", Toast.LENGTH_SHORT).show();
                } else if (video.getStatus().equals("2")) {
                    Intent intent = new Intent(context, CompanyVideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "2");
                    context.startActivity(intent);
                } else if (video.getStatus().equals("3")) {
                    Intent intent = new Intent(context, CompanyVideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "3");
                    context.startActivity(intent);
                } else if (video.getStatus().equals("4")) {
                    Intent intent = new Intent(context, CompanyVideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "4");
                    context.startActivity(intent);
                }
            }
        });
        // Unlike a card tap, this handler records the item in selectedVideo before the menu opens,
        // and every menu action depends on that.
        holder.video_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int videoPosition = holder.getAdapterPosition();
                if (videoPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedVideo = videoList.get(videoPosition);
                // Same status split as the card: "1" shows a toast, "2" to "4" open the menu, and
                // any other value is ignored.
                if (selectedVideo.getStatus().equals("1")) {
                    Toast.makeText(context, "视频正在处理中,请耐心等待!", Toast.LENGTH_SHORT).show();
                } else if (selectedVideo.getStatus().equals("2")) {
                    showVideoMenu();
                } else if (selectedVideo.getStatus().equals("3")) {
                    showVideoMenu();
                } else if (selectedVideo.getStatus().equals("4")) {
                    showVideoMenu();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CompanyVideoList.ContentBean video = videoList.get(position);

        // Only status "3" shows the play overlay. Both branches set visibility because a recycled
        // holder keeps the previous item's setting.
        if (video.getStatus().equals("3")) {
            holder.void_list_item_play.setVisibility(View.VISIBLE);
        } else {
            holder.void_list_item_play.setVisibility(View.GONE);
        }

        // The layout params are rebuilt on every bind, and only width and height are set. The
        // result is RelativeLayout params, so the cover must sit in a RelativeLayout.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.video_cover_img.getLayoutParams());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams);
        // 封面宽度取屏幕宽度的一半，高度按16:9计算
        int imgWidth = (MyApplication.screenWidth - 24) / 2;
        lp.width = DensityUtil.dip2px(context, imgWidth);
        lp.height = DensityUtil.dip2px(context, imgWidth / 16 * 9);
        holder.video_cover_img.setLayoutParams(lp);
        // The same placeholder shows while loading and on failure. RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loads the thumbnail asynchronously into the cover view, reusing the memory or disk copy
        // on later binds.
        ImageLoader.getInstance().displayImage(
                video.getThumb_url(),
                holder.video_cover_img, options);
        holder.video_title.setText(video.getVideo_title());
        holder.video_play_nums.setText(String.valueOf(video.getClick_count()));
        holder.video_fabulous_nums.setText(String.valueOf(video.getDigg_count()));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Finds each row's views once per inflation. videoView is the whole row and receives the card
     * tap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View videoView;
        ImageView video_cover_img, video_more_img, void_list_item_play;
        TextView video_title, video_play_nums, video_fabulous_nums;

        public ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView;
            video_cover_img = itemView.findViewById(R.id.video_cover_img);
            video_title = itemView.findViewById(R.id.video_title);
            video_play_nums = itemView.findViewById(R.id.video_play_nums);
            video_fabulous_nums = itemView.findViewById(R.id.video_fabulous_nums);
            video_more_img = itemView.findViewById(R.id.video_more_img);
            void_list_item_play = itemView.findViewById(R.id.void_list_item_play);
        }
    }

    /**
     * Shows a bottom sheet with edit, share, delete and cancel for selectedVideo; the cast below
     * needs context to be an Activity, or it throws ClassCastException.
     */
    public void showVideoMenu() {
        // Inflated with a null parent because the dialog hosts it; setContentView then sizes it to
        // full width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取window对象
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 获取布局对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Pushes the window down by the full display height so the menu sits against the bottom of
        // the screen. The height is read through the hosting Activity's window manager.
        params.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Hands the edited attributes back to the dialog before show, so the window opens with the
        // new position and size.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The lookups work after show because these views belong to the inflated view given to the
        // dialog.
        bt_edit = (LinearLayout) view.findViewById(R.id.bt_edit);
        bt_share = (LinearLayout) view.findViewById(R.id.bt_share);
        bt_delete = (LinearLayout) view.findViewById(R.id.bt_delete);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        // Edit opens the edit screen for selectedVideo whatever its status, then closes the menu.
        bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyVideoEditActivity.class);
                intent.putExtra("videoId", selectedVideo.getVideo_id());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Only status "3" opens the share sheet. Statuses "2" and "4" show a toast saying why
        // sharing is blocked. Each handled case closes the menu.
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideo.getStatus().equals("2")) {
                    Toast.makeText(context, "视频正在审核中,暂时无法分享!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else if (selectedVideo.getStatus().equals("3")) {
                    showShare();
                    dialog.dismiss();
                } else if (selectedVideo.getStatus().equals("4")) {
                    Toast.makeText(context, "视频未通过审核,无法分享!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        // The delete request is sent at once, with no confirmation step; the list refresh happens
        // later in the request callback.
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUserVideoDelete(selectedVideo.getVideo_id());
                dialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 分享
     */
    private void showShare() {
        // A new OnekeyShare is built on every share, and its title, text, links and image all come
        // from selectedVideo at this moment.
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(selectedVideo.getShare_title());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(selectedVideo.getShare_url());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(selectedVideo.getShare_desc());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(selectedVideo.getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(selectedVideo.getShare_url());
        // The shared image is the same thumbnail shown as the cover.
        oks.setImageUrl(selectedVideo.getThumb_url());
        // onComplete triggers the repost-count request, which shows its own toast when it
        // succeeds. onError does nothing, and onCancel shows a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                HttpVideoRepostAdd(selectedVideo.getVideo_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 视频删除
     */
    public void HttpUserVideoDelete(String videoId) {
        // user_id and token come from preferences, default to empty strings, and are joined into
        // the query string with the video id.
        OkGo.get(MyApplication.URL + "video/companyvideodelete?user_id=" +
                PreferenceUtils.getPrefString(context, "user_id", "") + "&token=" +
                PreferenceUtils.getPrefString(context, "token", "") + "&video_id=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // An error value of 1 shows the server's message. Any other value parses
                        // the reply again with Gson into UserVideoSave, asks for the reload and
                        // then shows that object's message.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        Object message = JSON.parseObject(s).get("message");

                        if (error == 1) {
                            Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            userVideoSave = gson.fromJson(s, UserVideoSave.class);
                            // The list is reloaded through a static method on the list activity,
                            // using the company of selectedVideo as it stands when the reply
                            // arrives.
                            CompanyVideoListActivity.HttpCompanyVideoList(selectedVideo.getCompany_id());
                            Toast.makeText(context, userVideoSave.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 分享数量统计
     */
    public void HttpVideoRepostAdd(String videoId) {
        // Only video_id is sent with the repost count, with no user id or token.
        OkGo.get(MyApplication.URL + "video/videorepostadd?video_id=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        talentrePostAdd = gson.fromJson(s, TalentrePostAdd.class);
                        // The success toast shows only when error is 0 and content is an empty
                        // string; any other reply stays silent.
                        if (talentrePostAdd.getError() == 0 && talentrePostAdd.getContent().equals("")) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
