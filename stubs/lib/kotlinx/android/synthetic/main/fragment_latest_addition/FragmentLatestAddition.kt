// Stand-in for the views kotlin-android-extensions generates for layout fragment_latest_addition
// (kotlinx.android.synthetic.main.fragment_latest_addition.*): the ones its fragment uses, found by
// id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_latest_addition

import android.support.v4.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welrolor.lm.R
import com.welrolor.lm.kt.module.latestMerchants.widget.LatestAdditionRv

val Fragment.refresh_view: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_view)
val Fragment.la_rv: LatestAdditionRv get() = view!!.findViewById(R.id.la_rv)
