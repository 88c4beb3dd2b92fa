/*
 * Lets the user pick one of three job list orders and returns the choice to the caller as a
 * result. Each option's listener stores typeId "1", "2" or "3", shows only that option's check
 * image, puts typeId in the result intent with RESULT_OK and finishes at once. The back image and
 * the back key finish without setting a result, so the caller receives the default cancelled
 * result and no typeId.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 选择工作类型
 */

public class WorkBestActivity extends Activity {

	private View work_best_view,work_new_view,work_hot_view;
	private RelativeLayout work_best_rl,work_new_rl,work_hot_rl;
	private ImageView work_best_img,work_new_img,work_hot_img,work_best_back;
	/**
	 * typeId holds the code of the option last chosen: 1, 2 or 3.
	 */
	private String typeId,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_best_activty);
		intView();

		// Listeners are set after intView, because the layout fields are null until it runs.
		work_best_rl.setOnClickListener(bestClickLis);
		work_new_rl.setOnClickListener(newClickLis);
		work_hot_rl.setOnClickListener(hotClickLis);
		work_best_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void intView(){
		work_best_rl=(RelativeLayout)this.findViewById(R.id.work_best_rl);
		work_new_rl=(RelativeLayout)this.findViewById(R.id.work_new_rl);
		work_hot_rl=(RelativeLayout)this.findViewById(R.id.work_hot_rl);
		work_best_img=(ImageView) this.findViewById(R.id.work_best_img);
		work_new_img=(ImageView) this.findViewById(R.id.work_new_img);
		work_hot_img=(ImageView) this.findViewById(R.id.work_hot_img);
		work_best_view=this.findViewById(R.id.work_best_view);
		work_new_view=this.findViewById(R.id.work_new_view);
		work_hot_view=this.findViewById(R.id.work_hot_view);
		work_best_back=(ImageView) this.findViewById(R.id.work_best_back);
	}

	/**
	 * 最优工作机会点击事件
	 */
	View.OnClickListener bestClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			typeId="1";
			// Only this option's check image is made visible. The screen closes right after, so
			// the mark shows only briefly.
			work_best_img.setVisibility(View.VISIBLE);
			work_new_img.setVisibility(View.GONE);
			work_hot_img.setVisibility(View.GONE);
			Intent intent=new Intent();
			intent.putExtra("typeId",typeId);
			// The caller reads typeId from this intent; "1" stands for this option.
			WorkBestActivity.this.setResult(RESULT_OK,intent);
			finish();
		}
	};

	/**
	 * 最新工作点击事件
	 */
	View.OnClickListener newClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			typeId="2";
			work_best_img.setVisibility(View.GONE);
			work_new_img.setVisibility(View.VISIBLE);
			work_hot_img.setVisibility(View.GONE);
			Intent intent=new Intent();
			intent.putExtra("typeId",typeId);
			WorkBestActivity.this.setResult(RESULT_OK,intent);
			finish();
		}
	};

	/**
	 * 热门工作点击事件
	 */
	View.OnClickListener hotClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			typeId="3";
			work_best_img.setVisibility(View.GONE);
			work_new_img.setVisibility(View.GONE);
			work_hot_img.setVisibility(View.VISIBLE);
			Intent intent=new Intent();
			intent.putExtra("typeId",typeId);
			WorkBestActivity.this.setResult(RESULT_OK,intent);
			finish();
		}
	};


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
			// Ends without setResult, like the back image, so the caller gets no typeId.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
