// Stand-in for recyclerview-animators' FadeInLeftAnimator, whose versions for the support
// RecyclerView no registry serves (the served 4.x is for AndroidX): the support library's
// default item animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInLeftAnimator extends DefaultItemAnimator {
}
