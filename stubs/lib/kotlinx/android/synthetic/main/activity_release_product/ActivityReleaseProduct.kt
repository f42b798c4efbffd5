// Stand-in for the views kotlin-android-extensions generates for layout activity_release_product
// (kotlinx.android.synthetic.main.activity_release_product.*): the ones its activity uses, found
// by id.
package kotlinx.android.synthetic.main.activity_release_product

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolor.lm.R
import com.welrolor.lm.kt.module.myAlbum.widget.PictureRV
import com.welrolor.lm.kt.module.myAlbum.widget.VideoRV

/**
 * Each getter looks its view up by id on every read, unlike kotlin-android-extensions, which
 * caches found views per activity.
 */
val Activity.include_top_bar: View get() = findViewById(R.id.include_top_bar)
val Activity.rp_et_context: EditText get() = findViewById(R.id.rp_et_context)
val Activity.rp_gv_img: PictureRV get() = findViewById(R.id.rp_gv_img)
val Activity.rp_gv_video: VideoRV get() = findViewById(R.id.rp_gv_video)
val Activity.rp_ll_classification: LinearLayout get() = findViewById(R.id.rp_ll_classification)
val Activity.rp_tv_classification_name: TextView get() = findViewById(R.id.rp_tv_classification_name)
val Activity.rp_et_price: EditText get() = findViewById(R.id.rp_et_price)
val Activity.rp_tv_btn_send: TextView get() = findViewById(R.id.rp_tv_btn_send)
