/*
 * Lets the user rate one work with a score and a written comment. onCreate must call initView
 * first, because worksId is read from the launching intent there and the query that follows uses
 * it. The query fills the stars, the description and the comment box from any earlier rating. Star
 * changes update score and the description. The submit listener posts score, the comment and the
 * stored user_id and token. The score field is shared by all three paths, so whatever it holds at
 * click time is what gets sent.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.GameWorksRatingInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.StarRatingView;

import okhttp3.Call;
import okhttp3.Response;

public class WorkScoreActivity extends AppCompatActivity {
    private ImageView activity_works_score_back; // 返回
    private StarRatingView activity_works_score_ratable; // 星星评分
    private TextView activity_works_score_desc; // 评分文字描述
    private EditText activity_works_score_evaluate; // 作品评价
    private TextView activity_works_score_commit; // 作品提交
    private String worksId;
    /**
     * Stays 0 until the stars change or the query finds an earlier rating, and is posted as is, so
     * submitting without touching the stars sends 0.
     */
    private int score = 0; // 分数
    private GameWorksRatingInfo gameWorksRatingInfo; // 查询作品评价(评分)信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_score);
        initView();
        // Must follow initView so worksId is already set; the request is asynchronous, and its
        // reply overwrites the stars, score, description and comment whenever it arrives.
        HttpGameWorksRatingInfo(worksId);
        activity_works_score_commit.setOnClickListener(commitClickLis);
        activity_works_score_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // worksId comes only from the intent extra of that name, and both network calls read this
        // field.
        worksId = getIntent().getStringExtra("worksId");
        activity_works_score_back = (ImageView) findViewById(R.id.activity_works_score_back);
        activity_works_score_ratable = (StarRatingView) findViewById(R.id.activity_works_score_ratable);
        activity_works_score_desc = (TextView) findViewById(R.id.activity_works_score_desc);
        activity_works_score_evaluate = (EditText) findViewById(R.id.activity_works_score_evaluate);
        activity_works_score_commit = (TextView) findViewById(R.id.activity_works_score_commit);
        // 当星星评分改变时所触发
        activity_works_score_ratable.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                // Scores map in pairs onto five descriptions: 1–2 很差, 3–4 平庸, 5–6 一般, 7–8 很好, 9–10
                // 完美. For rate 7 the text becomes "7分,很好，创意新颖独特". A rate outside 1–10 still
                // updates score but leaves the previous description in place.
                score = rate;
                switch (score) {
                    case 1:
                        activity_works_score_desc.setText(rate + "分,很差，未达到参赛标准");
                        break;
                    case 2:
                        activity_works_score_desc.setText(rate + "分,很差，未达到参赛标准");
                        break;
                    case 3:
                        activity_works_score_desc.setText(rate + "分,平庸，作品创作不专业");
                        break;
                    case 4:
                        activity_works_score_desc.setText(rate + "分,平庸，作品创作不专业");
                        break;
                    case 5:
                        activity_works_score_desc.setText(rate + "分,一般，勉强可看但无亮点");
                        break;
                    case 6:
                        activity_works_score_desc.setText(rate + "分,一般，勉强可看但无亮点");
                        break;
                    case 7:
                        activity_works_score_desc.setText(rate + "分,很好，创意新颖独特");
                        break;
                    case 8:
                        activity_works_score_desc.setText(rate + "分,很好，创意新颖独特");
                        break;
                    case 9:
                        activity_works_score_desc.setText(rate + "分,完美，不容错过的佳作");
                        break;
                    case 10:
                        activity_works_score_desc.setText(rate + "分,完美，不容错过的佳作");
                        break;

                }
            }
        });
    }

    // 提交
    View.OnClickListener commitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends whatever score and comment are current at click time, and a score of 0 is
            // posted the same way as any other.
            HttpGameWorksRatingAdd();
        }
    };

    // 查询当前作品是否已评分
    public void HttpGameWorksRatingInfo(String worksId) {
        // The GET query carries user_id and token from preferences, each an empty string when
        // nothing is stored, plus works_id, all joined into the URL by plain string concatenation.
        OkGo.get(MyApplication.URL + "game/gameworksratinginfo?" + "user_id=" +
                PreferenceUtils.getPrefString(WorkScoreActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(WorkScoreActivity.this, "token", "") + "&works_id=" + worksId)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 Gson gson = new Gson();
                                 // fastjson reads the body only to test the content field, and a
                                 // missing, null or empty-string content counts as not yet rated.
                                 Object content = JSON.parseObject(s).get("content");
                                 if (content != null && !content.equals("")) {
                                     // Gson then maps the whole body. The stored score arrives as
                                     // a string and is parsed to int, so "8" sets eight stars,
                                     // score 8 and the text "8分,很好，创意新颖独特". The switch uses the
                                     // same score-to-text pairs as the star listener.
                                     gameWorksRatingInfo = gson.fromJson(s, GameWorksRatingInfo.class);
                                     activity_works_score_ratable.setRate(Integer.parseInt(gameWorksRatingInfo.getContent().getScore()));
                                     score = Integer.parseInt(gameWorksRatingInfo.getContent().getScore());
                                     switch (score) {
                                         case 1:
                                             activity_works_score_desc.setText(score + "分,很差，未达到参赛标准");
                                             break;
                                         case 2:
                                             activity_works_score_desc.setText(score + "分,很差，未达到参赛标准");
                                             break;
                                         case 3:
                                             activity_works_score_desc.setText(score + "分,平庸，作品创作不专业");
                                             break;
                                         case 4:
                                             activity_works_score_desc.setText(score + "分,平庸，作品创作不专业");
                                             break;
                                         case 5:
                                             activity_works_score_desc.setText(score + "分,一般，勉强可看但无亮点");
                                             break;
                                         case 6:
                                             activity_works_score_desc.setText(score + "分,一般，勉强可看但无亮点");
                                             break;
                                         case 7:
                                             activity_works_score_desc.setText(score + "分,很好，创意新颖独特");
                                             break;
                                         case 8:
                                             activity_works_score_desc.setText(score + "分,很好，创意新颖独特");
                                             break;
                                         case 9:
                                             activity_works_score_desc.setText(score + "分,完美，不容错过的佳作");
                                             break;
                                         case 10:
                                             activity_works_score_desc.setText(score + "分,完美，不容错过的佳作");
                                             break;
                                     }
                                     activity_works_score_evaluate.setText(gameWorksRatingInfo.getContent().getComment());
                                 } else {
                                     // No earlier rating, so every part of the form goes back to
                                     // its empty state, score included; a later submit then sends
                                     // 0 unless the stars are moved.
                                     score = 0;
                                     activity_works_score_ratable.setRate(0);
                                     activity_works_score_desc.setText("还未评分");
                                     activity_works_score_evaluate.setText("");
                                 }
                             }
                         }
                );
    }

    // 提交评价并评分
    public void HttpGameWorksRatingAdd() {
        ((PostRequest) OkGo.post(MyApplication.URL + "game/gameworksratingadd")
                .params("user_id", PreferenceUtils.getPrefString(WorkScoreActivity.this, "user_id", ""), new boolean[0])
                .params("token", PreferenceUtils.getPrefString(WorkScoreActivity.this, "token", ""), new boolean[0])
                .params("works_id", worksId, new boolean[0])
                .params("score", score, new boolean[0])
                .params("comment", activity_works_score_evaluate.getText().toString(), new boolean[0]))
                .execute(new StringCallback() {
                             // The post sends user_id, token, works_id, the current score and the
                             // text of the comment box as form parameters. The reply body is
                             // parsed again for each field read, and only error and message decide
                             // what is shown.
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 JSON.parseObject(s).get("content");
                                 Object message = JSON.parseObject(s).get("message");
                                 JSON.parseObject(s).get("code");
                                 // error 0 and error 1 both show the server's message as a short
                                 // toast, so success and failure look alike to the user; any other
                                 // value shows nothing.
                                 Integer error = JSON.parseObject(s).getInteger("error");
                                 if (error == 0) {
                                     Toast.makeText(WorkScoreActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                                 } else if (error == 1) {
                                     Toast.makeText(WorkScoreActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                                 }
                             }
                         }
                );
    }
}
