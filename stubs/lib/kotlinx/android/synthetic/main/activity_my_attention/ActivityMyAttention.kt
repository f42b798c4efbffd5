// Stand-in for the views kotlin-android-extensions generates for layout activity_my_attention
// (kotlinx.android.synthetic.main.activity_my_attention.*): the ones its activity uses, found by id.
package kotlinx.android.synthetic.main.activity_my_attention

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welrolor.lm.R
import com.welrolor.lm.kt.module.myAttention.widget.GuanZhuRecyclerView

val Activity.include_top_bar: View get() = findViewById(R.id.include_top_bar)
val Activity.sousuo_rl: RelativeLayout get() = findViewById(R.id.sousuo_rl)
val Activity.gz_refresh_view: SmartRefreshLayout get() = findViewById(R.id.gz_refresh_view)
val Activity.gz_recycler_view: GuanZhuRecyclerView get() = findViewById(R.id.gz_recycler_view)
