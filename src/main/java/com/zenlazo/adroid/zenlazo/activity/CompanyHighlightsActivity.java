/*
 * Shows a grid of team highlight tags fetched from the server's customer tag list, and returns the
 * last picked item to the calling activity. onCreate binds the views, starts the request, and
 * wires the back and confirm buttons. When the response arrives, the grid gets an adapter that is
 * given this activity as its item listener. Each onItem call overwrites teamId and teamSize, and
 * the confirm button sends those two values back as a RESULT_OK intent.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CompanyTeamHiglightsGridViewAdpter;
import com.zenlazo.adroid.zenlazo.entity.TeamHighlights;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyHighlightsActivity extends Activity implements CompanyTeamHiglightsGridViewAdpter.OnItemClicListenenr{
    private CompanyTeamHiglightsGridViewAdpter teamHiglightsGridViewAdpter;
    private TeamHighlights teamHighlights;
    private GridView company_highlights_gv;
    private ImageView company_highlights_back;
    private TextView company_highlights_determine;
    /**
     * Holds the last id and size reported through onItem; they stay null and 0 until the adapter
     * reports a pick.
     */
    private  String teamId;
    private  int teamSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_highlights_activity);
        init();
        HttpTeamHighlights();
        company_highlights_back.setOnClickListener(backClickLis);
        company_highlights_determine.setOnClickListener(determineClickLis);

    }
    private void init(){
        company_highlights_gv = (GridView)findViewById(R.id.company_highlights_gv);



        company_highlights_back = (ImageView)findViewById(R.id.company_highlights_back);
        company_highlights_determine = (TextView)findViewById(R.id.company_highlights_determine);
    }


    public void HttpTeamHighlights(){
        OkGo.get(MyApplication.URL + "common/customertaglist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        teamHighlights = gson.fromJson(s, TeamHighlights.class);
                        // Passing this activity as the listener is what routes grid picks into
                        // onItem, so teamId and teamSize can only change once this adapter is in
                        // place.
                        teamHiglightsGridViewAdpter = new CompanyTeamHiglightsGridViewAdpter(CompanyHighlightsActivity.this, teamHighlights.getContent(),CompanyHighlightsActivity.this);
                        company_highlights_gv.setAdapter(teamHiglightsGridViewAdpter);
                    }
                });
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("teamId",teamId);
            // teamSize goes back as a String, so a pick of size 3 arrives as "3"; with no pick at
            // all, teamId is null and teamSize is "0".
            intent.putExtra("teamSize",String.valueOf(teamSize));
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    };






    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen and consumes the press; repeats and
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onItem(String id, int size) {
        this.teamId = id;
        this.teamSize = size;
    }
}
