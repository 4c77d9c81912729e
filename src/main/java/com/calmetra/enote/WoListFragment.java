/*
 * Inflates the nwo layout for a fragment, attaching a click listener to the course button and
 * keeping three of its text views as fields.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WoListFragment extends XiaoYouFragment {
	private TextView courseText,draftNumText,favorNumText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.nwo, container, false);
		
		View courseBtn=view.findViewById(R.id.courseBtn);
		
		courseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		courseText=(TextView) view.findViewById(R.id.courseText);
		draftNumText=(TextView) view.findViewById(R.id.draftNumText);
		favorNumText=(TextView) view.findViewById(R.id.favorNumText);
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
