package com.tormevex.etool.database;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;
import com.tormevex.etool.common.dta.HttpModuleHandleListener;
import com.tormevex.etool.common.dta.SuperDataMan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Translates texts sentence by sentence, looks up words and their example sentences. Sentences
 * already translated are taken from NoteStore; the rest are asked of the server in one request.
 */
public class Translator {
	private static final String CLUSTER = "enote";
	private static final String DEMO_PREF = "enote_demo_loaded";
	private static Translator instance;

	public interface Callback {
		void onResult(Object key, Object result, boolean cached);

		void onError(Object key, String message);
	}

	private Translator() {

	}

	public static Translator getInstance() {
		if(instance==null) {
			instance = new Translator();
		}
		return instance;
	}

	/**
	 * True until markDemoLoaded() was called: the demo note is saved once.
	 */
	public static boolean needsDemo() {
		return SuperDataMan.getPref(DEMO_PREF, 0) == 0;
	}

	public static void markDemoLoaded() {
		SuperDataMan.savePref(DEMO_PREF, 1);
	}

	/**
	 * Answers a List of TranslateItem in the order of the text's sentences, a repeated sentence
	 * once. When every sentence is in NoteStore the answer is given at once with cached=true;
	 * otherwise the missing sentences go to the server joined by SplitResultCallback's delimiter,
	 * and a failed request is reported through onError.
	 */
	public void translate(String text, final Callback cb) {
		List<String> order = new ArrayList<String>(splitText(text));
		Map<String, TranslateItem> resultMap = new HashMap<String, TranslateItem>();
		List<String> missing = new ArrayList<String>();
		for(String sentence : order) {
			TranslateItem item = NoteStore.getInstance().findTranslation(sentence);
			if(item!=null) {
				resultMap.put(sentence, item);
			} else {
				missing.add(sentence);
			}
		}

		if(missing.isEmpty()) {
			List<TranslateItem> result = new ArrayList<TranslateItem>();
			for(String sentence : order) {
				result.add(resultMap.get(sentence));
			}
			cb.onResult(text, result, true);
			return;
		}

		StringBuilder joined = new StringBuilder();
		for(int i=0;i<missing.size();i++) {
			if(i>0) {
				joined.append("1234567896542016");
			}
			joined.append(missing.get(i));
		}

		// The chain passes a failed request on as a null result: it is turned into onError here.
		Callback failToError = new Callback() {
			@Override
			public void onResult(Object key, Object result, boolean cached) {
				if(result==null) {
					cb.onError(key, "translate failed");
				} else {
					cb.onResult(key, result, cached);
				}
			}

			@Override
			public void onError(Object key, String message) {
				cb.onError(key, message);
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		params.put("q", joined.toString());
		Network.get(CLUSTER, "/translate", params, new TranslateCallback(this, joined.toString(),
				new SplitResultCallback(this, new ResultMergeCallback(this, failToError, missing, resultMap, order))));
	}

	/**
	 * Answers a Map whose "wordResult" is the formatted TranslateLine (null for an unknown word);
	 * a failed request is reported through onError.
	 */
	public void queryWord(final String word, final Callback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", word);
		final WordResultCallback wordResultCallback = new WordResultCallback(this, word, cb);
		Network.get(CLUSTER, "/word", params, new Network.OnCompleteListener() {
			@Override
			public void onComplete(String cluster, HttpResponse2 response) {
				if(response==null) {
					cb.onError(word, "query failed");
				} else {
					wordResultCallback.onComplete(cluster, response);
				}
			}
		});
	}

	public void querySentences(String word, HttpModuleHandleListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", word);
		Network.get(CLUSTER, "/sentences", params, new SentencesCallback(this, listener, word));
	}

	/**
	 * The sentences of the text line by line, in order and without repeats. A line is split the way
	 * TextSplitter.extractSentences splits a paragraph.
	 */
	private static Set<String> splitText(String text) {
		Set<String> sentences = new LinkedHashSet<String>();
		for(String line : text.split("\n")) {
			line = line.trim();
			if(line.length()==0) {
				continue;
			}
			if(line.contains(". ") || line.contains("? ") || line.contains("! ")) {
				for(String sentence : TextSplitter.splitSentences(line)) {
					sentence = sentence.trim();
					if(sentence.length()>0) {
						sentences.add(sentence);
					}
				}
			} else {
				sentences.add(line);
			}
		}
		return sentences;
	}
}
