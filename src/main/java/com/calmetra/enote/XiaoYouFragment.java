/*
 * An empty subclass that adds nothing to the support-library Fragment.
 */
package com.calmetra.enote;

import android.support.v4.app.Fragment;

public class XiaoYouFragment extends Fragment {
}
