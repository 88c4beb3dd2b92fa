/*
 * Shows a user's own videos as a grid of cards and runs the actions for each video.
 * onCreateViewHolder gives each holder two tap handlers. A tap on the card opens the details
 * screen. A tap on the more icon stores the item in selectedVideo and opens the bottom dialog
 * built by showVideoMenu. The dialog's edit, share and delete buttons, showShare and the share
 * callback all read selectedVideo, so that field is the state they share. Status strings steer
 * every branch: "1" only shows a wait toast, "2" to "4" open details or the menu, and only "3" can
 * be shared and gets a play badge. Delete and repost-count requests go out through OkGo and report
 * back with toasts, and a successful delete also asks UserVideoListActivity to reload its list.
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
import com.zenlazo.adroid.zenlazo.activity.UserVideoListActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.VideoEditActivity;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.UserVideoSave;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, and positions from getAdapterPosition index straight
     * into it, so it must stay in step with what the RecyclerView was last notified about.
     */
    private List<TalentVideoList.ContentBean> videoList;
    // 视频操作弹框
    private LinearLayout bt_edit, bt_share, bt_delete;
    /**
     * These button fields are reassigned by every showVideoMenu call, so they only ever point at
     * the most recent dialog's views.
     */
    private Button bt_cancel;
    private OnekeyShare oks;
    /**
     * The item whose "more" icon was tapped last. The dialog, share and delete actions all read
     * this field, so it has to be set before showVideoMenu() runs.
     */
    private TalentVideoList.ContentBean selectedVideo;

    private UserVideoSave userVideoSave; // 删除视频返回结果
    private TalentrePostAdd talentrePostAdd; // 转发数

    // 初始化数据
    public VideoRecyclerViewAdapter(Context context, List<TalentVideoList.ContentBean> videoList) {
        // context must be an Activity, because showVideoMenu casts it to read the display height.
        // It also shows every toast and starts every Intent fired from this adapter.
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * Caches the child views of one inflated card, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View videoView; // 整个item
        ImageView video_cover_img; // 封面图片
        TextView video_title;
        TextView video_play_nums; // 播放数
        TextView video_fabulous_nums; // 点赞数
        ImageView video_more_img;
        ImageView void_list_item_play;

        public ViewHolder(View view) {
            super(view);
            videoView = view;
            video_cover_img = (ImageView) view.findViewById(R.id.video_cover_img);
            video_title = (TextView) view.findViewById(R.id.video_title);
            video_play_nums = (TextView) view.findViewById(R.id.video_play_nums);
            video_fabulous_nums = (TextView) view.findViewById(R.id.video_fabulous_nums);
            video_more_img = (ImageView) view.findViewById(R.id.video_more_img);
            void_list_item_play = (ImageView) view.findViewById(R.id.void_list_item_play);
        }
    }

    // 创建子项布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Listeners are set once per holder here, not in onBindViewHolder. They look the item up
        // through the holder's current adapter position at tap time, so a recycled holder always
        // acts on the item it shows now.
        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the item was removed or a layout pass is pending. The tap is
                // dropped rather than indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final TalentVideoList.ContentBean video = videoList.get(position);
                // Status must be non-null here. "1" only warns that the video is still processing,
                // while "2", "3" and "4" all open VideoDetailsActivity and pass the same status on
                // as the "status" extra. Any other value does nothing.
                if (video.getStatus().equals("1")) {
                    Toast.makeText(context, "视频正在处理中,请耐心等待!", Toast.LENGTH_SHORT).show();
                } else if (video.getStatus().equals("2")) {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "2");
                    context.startActivity(intent);
                } else if (video.getStatus().equals("3")) {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "3");
                    context.startActivity(intent);
                } else if (video.getStatus().equals("4")) {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", "4");
                    context.startActivity(intent);
                }
            }
        });

        holder.video_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stored before showVideoMenu so the dialog buttons and the share callback act on
                // this item. A later tap on another card's more icon overwrites it.
                selectedVideo = videoList.get(position);
                // Same status gate as the card tap: a processing video gets a toast, "2" to "4"
                // open the menu, and other values are ignored.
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

    // 对子项数据赋值
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TalentVideoList.ContentBean video = videoList.get(position);
        // Only status "3" gets the play badge. Both branches set visibility explicitly, so a
        // recycled holder does not keep the previous item's badge.
        if (video.getStatus().equals("3")) {
            holder.void_list_item_play.setVisibility(View.VISIBLE);
        } else {
            holder.void_list_item_play.setVisibility(View.GONE);
        }
        //获取图像参数，以重置大小
        ViewGroup.MarginLayoutParams coverImgMarginParams = new ViewGroup.MarginLayoutParams(holder.video_cover_img.getLayoutParams());
        RelativeLayout.LayoutParams coverImgLayoutParams = new RelativeLayout.LayoutParams(coverImgMarginParams);
        // Width is half of screenWidth minus 24, and height is 9/16 of it, both in integer
        // arithmetic before dip2px converts them. For screenWidth 360, imgWidth = 336 / 2 = 168,
        // and the height argument is (168 / 16) * 9 = 10 * 9 = 90 rather than 94.5, because the
        // division truncates first.
        int imgWidth = (MyApplication.screenWidth - 24) / 2;
        coverImgLayoutParams.width = DensityUtil.dip2px(context, imgWidth);
        coverImgLayoutParams.height = DensityUtil.dip2px(context, (imgWidth / 16) * 9);
        holder.video_cover_img.setLayoutParams(coverImgLayoutParams);

        // Options are rebuilt on every bind. The same placeholder serves while loading and on
        // failure, and RGB_565 uses two bytes per pixel instead of four by dropping alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(video.getThumb_url(), holder.video_cover_img, options);
        holder.video_title.setText(video.getVideo_title());
        // String.valueOf turns the counts into text whatever their type, so setText(int) never
        // treats a count as a string resource id.
        holder.video_play_nums.setText(String.valueOf(video.getClick_count()));
        holder.video_fabulous_nums.setText(String.valueOf(video.getDigg_count()));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Shows a dialog anchored at the bottom of the screen with edit, share, delete and cancel for
     * selectedVideo.
     */
    public void showVideoMenu() {
        // Each call inflates a fresh view, so nothing from an earlier dialog is reused. With a
        // null root the layout's own root params are ignored, and setContentView supplies full
        // width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height, with x 0 and full width, which moves the window
        // down to the bottom edge. The cast fails unless context is an Activity.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes reach the window through onWindowAttributesChanged before show is
        // called.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // Showing before the findViewById calls works because the buttons are looked up in the
        // locally inflated view, not through the dialog.
        dialog.show();
        // 获取视图id
        bt_edit = (LinearLayout) view.findViewById(R.id.bt_edit);
        bt_share = (LinearLayout) view.findViewById(R.id.bt_share);
        bt_delete = (LinearLayout) view.findViewById(R.id.bt_delete);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoEditActivity.class);
                // Only the video id is handed to the edit screen, so it must load the rest itself.
                intent.putExtra("videoId", selectedVideo.getVideo_id());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "3" opens the share sheet, while "2" and "4" each explain why
                // sharing is blocked. The menu only opens for "2" to "4", so these are the only
                // cases that reach here.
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

        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent at once and the dialog closes without waiting. The outcome
                // arrives later as a toast from the callback.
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

    // 分享
    private void showShare() {
        // The share content is built from selectedVideo as it is when share is tapped.
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(selectedVideo.getShare_title());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(selectedVideo.getShare_url());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(selectedVideo.getShare_desc());
        // url微信、微博、Facebook等使用
        oks.setUrl(selectedVideo.getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(selectedVideo.getShare_url());

        // imageUrl 网络图片的地址
        oks.setImageUrl(selectedVideo.getThumb_url());

        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            // Reads selectedVideo when the platform reports completion, not when the sheet opened,
            // so the repost is credited to whichever item was selected last.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 分享成功处理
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

        // Opens the share sheet with the content set above. The outcome comes back through the
        // callback, which bumps the repost count only on completion.
        oks.show(context);

    }

    /**
     * 视频删除
     */
    public void HttpUserVideoDelete(String videoId) {
        // Builds a GET URL by concatenating the user_id and token stored in preferences with the
        // video id.
        OkGo.get(MyApplication.URL + "video/videodelete?user_id=" + PreferenceUtils.getPrefString(context, "user_id", "") + "&token="
                + PreferenceUtils.getPrefString(context, "token", "") + "&video_id=" + videoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is parsed twice with fastjson to read error and message first.
                        // error 1 toasts the server message, and any other value counts as
                        // success.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object msg = JSON.parseObject(s).get("message");
                        if (error == 1) {
                            // 弹出错误提示信息
                            Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // On success the body is parsed again with Gson into userVideoSave.
                            // The list is reloaded through the static
                            // UserVideoListActivity.HttpTalentVideoList, so this adapter never
                            // removes the item from videoList itself.
                            userVideoSave = gson.fromJson(s, UserVideoSave.class);
                            // 走接口刷新当前页面
                            UserVideoListActivity.HttpTalentVideoList();
                            Toast.makeText(context, userVideoSave.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 转发数增加
     */
    public void HttpVideoRepostAdd(String videoId) {
        // Sent only after a share completes, carrying just the video id with no user id or token.
        OkGo.get(MyApplication.URL + "video/videorepostadd?video_id=" + videoId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentrePostAdd = gson.fromJson(s, TalentrePostAdd.class);
                // The success toast needs error 0 plus the content check below to pass; any other
                // response stays silent apart from updating talentrePostAdd.
                if (talentrePostAdd.getError() == 0) {
                    if (talentrePostAdd.getContent().equals("")) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
