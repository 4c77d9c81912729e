/*
 * Dialog with three buttons tied to the app's market page. The like button records the choice
 * through SuperDataMan and opens this app's store page. The hate button only records the choice,
 * and the delay button only closes the dialog. Every click dismisses it.
 */
package com.tormevex.etool.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calmetra.enote.R;
import com.tormevex.etool.common.dta.SuperDataMan;

public class MarketScoresDialog extends Dialog implements View.OnClickListener {
	Context context;
	int layoutId;
	Activity activity;
 
	public MarketScoresDialog(Context context) {
		super(context);
		this.context = context;
		// Every constructor casts context to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		activity = (Activity) context; 
	}
 
	public MarketScoresDialog(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
		activity = (Activity) context;
	}
 
	public MarketScoresDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		activity = (Activity) context;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain likeBtn, hateBtn and delayBtn views, because each one gets a
		// listener right after.
		setContentView(layoutId);
		View likeBtn = findViewById(R.id.likeBtn);
		View hateBtn = findViewById(R.id.hateBtn);
		View delayBtn = findViewById(R.id.delayBtn);
		delayBtn.setOnClickListener(this);
		hateBtn.setOnClickListener(this);
		likeBtn.setOnClickListener(this);
	}
 
	public void openMarket() {
		MarketUtils.openAppMarketPage(context);
	}
 
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.likeBtn) {
			SuperDataMan.setToMarketScores();
			openMarket();
		} else if (v.getId() == R.id.hateBtn) {
			SuperDataMan.setToMarketScores();
		}
		dismiss();
	}
}
