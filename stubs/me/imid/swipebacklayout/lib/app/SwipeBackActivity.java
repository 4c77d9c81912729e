// Plain stand-in for SwipeBackActivity of the SwipeBackLayout library (me.imid.swipebacklayout),
// which no registry serves. It adds no swipe-back gesture: a FragmentActivity with no members.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
}
