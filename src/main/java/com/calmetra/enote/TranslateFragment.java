/*
 * Screen where the user enters source text and sends it on as a note. A text watcher keeps the
 * character count, the clear button and the submit button in step with the input. Submit stores
 * the text on the current note and opens DocDetailActivity with it. Add saves the current note
 * when it has items and then starts a new one. A demo note may be loaded once when the view is
 * created, and the static instance points at the fragment from the end of onCreateView until
 * onDestroyView.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.database.Translator;

import de.greenrobot.event.EventBus;

public class TranslateFragment extends XiaoYouFragment {
	/**
	 * Non-null only between the end of onCreateView and onDestroyView.
	 */
	public static TranslateFragment instance;
	
	EditText inputEdit;
	TextView countText;
	ImageView clearButton;
	LineLookupDialog lineDialog;
	private View addBtn;
	/**
	 * The note that submit hands on; it is replaced by the add button or by showNote.
	 */
	Note note=new Note();
	View submitBtn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v=inflater.inflate(R.layout.translatefragment,container,false);
		
		inputEdit=(EditText) v.findViewById(R.id.inputEdit);
		countText=(TextView) v.findViewById(R.id.inputCount);
		clearButton=(ImageView) v.findViewById(R.id.inputClear);
		inputEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				countText.setText("您输入了"+inputEdit.length()+"个字符");
				// Empty input hides the count, the clear button and submit. stateShown stops
				// showState from running again on every keystroke while text is present.
				if (inputEdit.length()==0){
					showState(false);
					// submitBtn is assigned further down, before loadDemo's setText can fire this
					// watcher.
					submitBtn.setVisibility(View.GONE);
				}
				else {
					if (!stateShown)
						showState(true);
					submitBtn.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires the watcher, which hides the count, the clear button and submit.
				inputEdit.setText("");
				
			}
		});
		
		addBtn=v.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A note without items is dropped rather than saved. In either case a fresh
				// note and a new default digest from the current time follow.
				if (!note.getItems().isEmpty())
					NoteStore.getInstance().saveNote(note);
				
				note=new Note();
				inputEdit.setText("");
				// A static field, so the new default digest applies wherever Note reads it.
				Note.defaultDigest=String.valueOf(System.currentTimeMillis());
			}
		});
		
		submitBtn=v.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String inputText=inputEdit.getText().toString();
				
				// Empty input is ignored, so no activity opens.
				if (!TextUtils.isEmpty(inputText)){
					note.setSourceText(inputText);
					DocDetailActivity.open(note,getActivity());
				}
				
			}
		});
		
		// Runs after all listeners are attached, so the demo text updates the count and the
		// buttons.
		loadDemo();
		instance=this;
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		instance=null;
	}
	
	private void loadDemo(){
		// Once needsDemo is true, the demo text is shown and marked as loaded, and the demo note
		// and each of its items are saved.
		boolean needDemo=Translator.needsDemo();
		
		if (needDemo){
			this.inputEdit.setText(NoteFactory.demoText);
			
			Translator.markDemoLoaded();
			
			Note n=NoteFactory.createDemoNote();
			NoteStore.getInstance().saveNote(n);
			
			for (TranslateItem item:n.getItems()){
				NoteStore.getInstance().saveTranslation(item);
			}
			
			// Places the cursor at the end of the demo text.
			Selection.setSelection(inputEdit.getText(), NoteFactory.demoText.length());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Mirrors whether the count and clear views are visible; it is written only by showState.
	 */
	boolean stateShown;
	
	public void showNote(Note n){
		// A null note, or one with empty source text, leaves both the input and the current note
		// unchanged.
		if (n==null || TextUtils.isEmpty(n.getSourceText()))
			return;
		
		// Setting the text fires the watcher before the note is swapped in.
		inputEdit.setText(n.getSourceText());
		
		this.note=n;
	}
	
	public void showState(boolean visible){
		if (visible){
			clearButton.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
			stateShown=true;
		}
		else{
			countText.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.INVISIBLE);
			stateShown=false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
