/*
 * Shows the enterprise user's message centre as five summary rows and opens a detail screen when a
 * row is tapped. The root view is inflated once, kept in a field, and detached from any old parent
 * each time it is returned. `init` binds the row views and then starts a GET request for the
 * notice list. The response's `notice_type` decides which row each entry fills. An `error` of 1
 * with empty `content` instead clears the stored login and opens the login screen. `onResume`
 * binds the rows if that has not happened yet and re-requests the list on every resume.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CustomerMsgCommunicatePersonnelActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseSystemNoticeActivty;
import com.zenlazo.adroid.zenlazo.activity.InvitationStateNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.NewResumeNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.ReadMePositionActivity;
import com.zenlazo.adroid.zenlazo.entity.CustomerNoticelist;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class MeEnterpriseMsgFragment extends Fragment{
/**
 * Cached root view, reused by every later `onCreateView` call for as long as this fragment
 * instance lives.
 */
private   View view;
    /**
     * Read from preferences only in `onCreateView`, where the token is used to decide whether to
     * bind the rows; the request reads its own copies.
     */
    private String user_id;
    private String token;
    //已读消息
    private ImageView msg_read_hongdian;
    private TextView mag_read_text;
    private TextView mag_read_time;
    //新上传的简历
    private ImageView msg_newResume_hongdian;
    private TextView mag_newResume_text;
    private TextView mag_newResume_time;
    //面试邀请状态
    private ImageView msg_Invitation_hongdian;
    private TextView mag_Invitation_text;
    private TextView mag_Invitation_time;
//沟通消息
    private ImageView msg_notice_hongdian;
    private TextView mag_notice_text;
    private TextView mag_notice_time;
    ///企业系统通知
    private  ImageView msg_notice_enter_hongdian;
    private TextView mag_notice_enter_text;
    private TextView mag_notice_enter_time;
    //新简历通知布局
    private RelativeLayout msg_enterprise_msg_ly;
    //沟通消息布局
    private RelativeLayout msg_notice_ly;
    //查看已读消息布局
    private RelativeLayout me_enterprise_read_position;
    //面试邀请状态
    private RelativeLayout me_enterprise_invitation_state_ly;
    private RelativeLayout msg_enter_notice_ly;
    /**
     * Holds the most recently parsed response; it is replaced by each successful request that
     * carries content.
     */
    private CustomerNoticelist customerNoticelist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen only on the first call; later calls just
        // hand back the same view.
        if(view==null){
            view= LayoutInflater.from(getActivity()).inflate(R.layout.me_enterprise_msg_fragemnt,null);
            user_id= PreferenceUtils.getPrefString(getContext(),"user_id","");
            token= PreferenceUtils.getPrefString(getContext(),"token","");
            // With no stored token the view is returned unbound: no row listeners and no request.
            // The row fields stay null, which is what `onResume` checks to do the binding later.
            if(token.equals("")){
                return view;

            }
            init();
            msg_enterprise_msg_ly.setOnClickListener(enterpriseClickLis);
            msg_notice_ly.setOnClickListener(noticeClickLis);
            me_enterprise_read_position.setOnClickListener(readPositionClickLis);
            me_enterprise_invitation_state_ly.setOnClickListener(invitationStateClickLis);
            msg_enter_notice_ly.setOnClickListener(enterpriseSystemNoticeClickLis);
        }
        // A view can have only one parent, so the cached view is removed from the container it was
        // last attached to. Otherwise adding it again when the fragment's view is recreated would
        // throw `IllegalStateException`.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Needs `view` to be inflated already, because every lookup goes through it. Callers set the
     * click listeners afterwards, since the layout fields are null until this runs.
     */
    private void init(){
        msg_enterprise_msg_ly=view.findViewById(R.id.msg_enterprise_msg_ly);
        msg_notice_ly=view.findViewById(R.id.msg_notice_ly);
        me_enterprise_read_position=view.findViewById(R.id.me_enterprise_read_position);
        me_enterprise_invitation_state_ly=view.findViewById(R.id.me_enterprise_invitation_state_ly);
        msg_read_hongdian=view.findViewById(R.id.msg_read_hongdian);
        mag_read_text=view.findViewById(R.id.mag_read_text);
        mag_read_time=view.findViewById(R.id.mag_read_time);
        msg_newResume_hongdian=view.findViewById(R.id.msg_newResume_hongdian);
        mag_newResume_text=view.findViewById(R.id.mag_newResume_text);
        mag_newResume_time=view.findViewById(R.id.mag_newResume_time);
        msg_Invitation_hongdian=view.findViewById(R.id.msg_Invitation_hongdian);
        mag_Invitation_text=view.findViewById(R.id.mag_Invitation_text);
        mag_Invitation_time=view.findViewById(R.id.mag_Invitation_time);
        msg_notice_hongdian=view.findViewById(R.id.msg_notice_hongdian);
        mag_notice_text=view.findViewById(R.id.mag_notice_text);
        mag_notice_time=view.findViewById(R.id.mag_notice_time);
        msg_enter_notice_ly=view.findViewById(R.id.msg_enter_notice_ly);
        msg_notice_enter_hongdian=view.findViewById(R.id.msg_notice_enter_hongdian);
        mag_notice_enter_text=view.findViewById(R.id.mag_notice_enter_text);
        mag_notice_enter_time=view.findViewById(R.id.mag_notice_enter_time);

        // Binding always ends with a fetch, so any caller of `init` also triggers a request.
        HttpCustomerNoticeList();

    }
    /**
     * Each row listener starts its activity with a plain intent carrying no extras; the target
     * screen gets no user or notice data from here.
     */
    View.OnClickListener readPositionClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getContext(), ReadMePositionActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener enterpriseClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getContext(), NewResumeNoticeActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener invitationStateClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getContext(), InvitationStateNoticeActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener noticeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getContext(), CustomerMsgCommunicatePersonnelActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener enterpriseSystemNoticeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getActivity(), EnterpriseSystemNoticeActivty.class);
            startActivity(intent);
        }
    };

    //企业信息通知列表
    public void HttpCustomerNoticeList() {
        // The user id and token come fresh from preferences rather than from the fields. A login
        // or logout after the view was created is therefore reflected in the query string.
        OkGo.get(MyApplication.URL + "customer/customernoticelist?user_id=" + PreferenceUtils.getPrefString(getContext(),"user_id","") + "&token=" +  PreferenceUtils.getPrefString(getContext(),"token",""))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson =new Gson();
                        // The raw string is first read with fastjson only to test `content` and
                        // `error`. The full typed parse with Gson happens further down, once
                        // content is known to be present.
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object object = jsonObject.get("content");
                        // This branch is taken only when `content` is absent or "" and `error` is
                        // 1, e.g. {"error":1,"content":""}. The five login keys are blanked before
                        // they are copied back into `MainActivity`'s static `userId` and `token`,
                        // so those statics end up empty too. `return` stops any row updates.
                        if((object ==null||object.equals(""))&&jsonObject.getIntValue("error")==1){
                            Intent intent=new Intent(getContext(), LoginHomeActivity.class);
                            PreferenceUtils.setPrefString(getContext(),"token","");
                            PreferenceUtils.setPrefString(getContext(),"user_id","");
                            PreferenceUtils.setPrefString(getContext(),"user_name","");
                            PreferenceUtils.setPrefString(getContext(),"user_pwd","");
                            PreferenceUtils.setPrefString(getContext(),"userName","");
                            MainActivity.userId=PreferenceUtils.getPrefString(getContext(),"user_id","");
                            MainActivity.token=PreferenceUtils.getPrefString(getContext(),"token","");
                            startActivity(intent);
                            return;
                        }
                        // Otherwise a missing "content" key or an empty-string "content" ends the
                        // callback here, leaving every row as it was before the request.
                        if(object ==null||object.equals("")){
                            return;
                        }
                        // The whole response string is parsed again, this time into
                        // `CustomerNoticelist`, whose `getContent()` list drives the row updates.
                        customerNoticelist= gson.fromJson(s, CustomerNoticelist.class);
                        // Entries are applied in list order. A type not matched below is skipped,
                        // and if two entries share a type the later one wins. Rows with no entry
                        // in the response keep whatever they showed before.
                        for(int i=0;i<customerNoticelist.getContent().size();i++){
                            // Each branch follows the same rule. When `is_new` is "1`" the red
                            // dot, the notice text and the last time are shown. Any other value
                            // hides the dot and the time and sets the text to "暂无新消息".
                            if(customerNoticelist.getContent().get(i).getNotice_type().equals("1")){//已读消息
                                if(customerNoticelist.getContent().get(i).getIs_new().equals("1")){
                                    msg_read_hongdian.setVisibility(View.VISIBLE);
                                    mag_read_text.setText(customerNoticelist.getContent().get(i).getNotice_info());
                                    mag_read_time.setVisibility(View.VISIBLE);
                                    mag_read_time.setText(customerNoticelist.getContent().get(i).getLast_time());
                                }else{
                                    msg_read_hongdian.setVisibility(View.GONE);
                                    mag_read_text.setText("暂无新消息");
                                    mag_read_time .setVisibility(View.GONE);
                                }
                            }else if(customerNoticelist.getContent().get(i).getNotice_type().equals("2")){
                                //新上传的简历
                                if(customerNoticelist.getContent().get(i).getIs_new().equals("1")){
                                    msg_newResume_hongdian.setVisibility(View.VISIBLE);
                                    mag_newResume_text .setText(customerNoticelist.getContent().get(i).getNotice_info());
                                    mag_newResume_time.setVisibility(View.VISIBLE);
                                    mag_newResume_time.setText(customerNoticelist.getContent().get(i).getLast_time());
                                }else{
                                    msg_newResume_hongdian.setVisibility(View.GONE);
                                    mag_newResume_text .setText("暂无新消息");
                                    mag_newResume_time.setVisibility(View.GONE);
                                }
                            }else if(customerNoticelist.getContent().get(i).getNotice_type().equals("3")){
                               //面试邀请状态
                                if(customerNoticelist.getContent().get(i).getIs_new().equals("1")){
                                    msg_Invitation_hongdian.setVisibility(View.VISIBLE);
                                    mag_Invitation_text .setText(customerNoticelist.getContent().get(i).getNotice_info());
                                    mag_Invitation_time.setVisibility(View.VISIBLE);
                                    mag_Invitation_time.setText(customerNoticelist.getContent().get(i).getLast_time());
                                }else{
                                    msg_Invitation_hongdian.setVisibility(View.GONE);
                                    mag_Invitation_text .setText("暂无新消息");
                                    mag_Invitation_time.setVisibility(View.GONE);
                                }
                            }else if(customerNoticelist.getContent().get(i).getNotice_type().equals("5")){
                                //沟通消息
                                if(customerNoticelist.getContent().get(i).getIs_new().equals("1")){
                                    msg_notice_hongdian.setVisibility(View.VISIBLE);
                                    // Unlike types 1 to 3, this row shows a count built from
                                    // `notice_number` rather than `notice_info`. For example,
                                    // `notice_number` 3 gives "3条沟通消息".
                                    mag_notice_text .setText(customerNoticelist.getContent().get(i).getNotice_number()+"条沟通消息");

                                    mag_notice_time.setVisibility(View.VISIBLE);
                                    mag_notice_time.setText(customerNoticelist.getContent().get(i).getLast_time());

                                }else{
                                    msg_notice_hongdian.setVisibility(View.GONE);
                                    mag_notice_text .setText("暂无新消息");
                                    mag_notice_time.setVisibility(View.GONE);
                                }
                            }else if(customerNoticelist.getContent().get(i).getNotice_type().equals("6")){
                                // Type "6" also uses the count form: `notice_number` 2 gives
                                // "2条新系统通知".
                                if(customerNoticelist.getContent().get(i).getIs_new().equals("1")){
                                    msg_notice_enter_hongdian.setVisibility(View.VISIBLE);
                                    mag_notice_enter_text.setText(customerNoticelist.getContent().get(i).getNotice_number()+"条新系统通知");
                                    mag_notice_enter_time.setVisibility(View.VISIBLE);
                                    mag_notice_enter_time.setText(customerNoticelist.getContent().get(i).getLast_time());
                                }else{
                                    msg_notice_enter_hongdian.setVisibility(View.GONE);
                                    mag_notice_enter_text.setText("暂无新消息");
                                    mag_notice_enter_time.setVisibility(View.GONE);
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Runs on every resume, including after returning from any of the screens the rows open, so
     * the summaries are fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null layout field means `onCreateView` returned early because no token was stored.
        // Binding and listener setup are completed here, and `init` itself sends a request as
        // well.
        if(msg_enterprise_msg_ly==null){
            init();
            msg_enterprise_msg_ly.setOnClickListener(enterpriseClickLis);
            msg_notice_ly.setOnClickListener(noticeClickLis);
            me_enterprise_read_position.setOnClickListener(readPositionClickLis);
            me_enterprise_invitation_state_ly.setOnClickListener(invitationStateClickLis);
            msg_enter_notice_ly.setOnClickListener(enterpriseSystemNoticeClickLis);
        }
        HttpCustomerNoticeList();
    }
}
