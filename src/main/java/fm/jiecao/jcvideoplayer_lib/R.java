package fm.jiecao.jcvideoplayer_lib;

public final class R {
  private R() {}

  public static final class dimen {
    public static final int jc_progress_dialog_margin_top = 2131165341;
    public static final int jc_volume_dialog_margin_left = 2131165342;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int jc_back = 2131230936;
    public static final int jc_backward_icon = 2131230937;
    public static final int jc_click_error_selector = 2131230938;
    public static final int jc_click_pause_selector = 2131230939;
    public static final int jc_click_play_selector = 2131230940;
    public static final int jc_dialog_progress = 2131230941;
    public static final int jc_dialog_progress_bg = 2131230942;
    public static final int jc_enlarge = 2131230943;
    public static final int jc_error_normal = 2131230944;
    public static final int jc_error_pressed = 2131230945;
    public static final int jc_forward_icon = 2131230946;
    public static final int jc_loading = 2131230947;
    public static final int jc_loading_bg = 2131230948;
    public static final int jc_pause_normal = 2131230949;
    public static final int jc_pause_pressed = 2131230950;
    public static final int jc_play_normal = 2131230951;
    public static final int jc_play_pressed = 2131230952;
    public static final int jc_progress = 2131230953;
    public static final int jc_seek_progress = 2131230954;
    public static final int jc_seek_thumb = 2131230955;
    public static final int jc_seek_thumb_normal = 2131230956;
    public static final int jc_seek_thumb_pressed = 2131230957;
    public static final int jc_shrink = 2131230958;
    public static final int jc_title_bg = 2131230959;
    public static final int jc_volume_icon = 2131230960;
    public static final int jc_volume_progress_bg = 2131230961;

    private drawable() {
    }
  }

  public static final class id {
    public static final int back = 2131296311;
    public static final int bottom_progressbar = 2131296331;
    public static final int cover = 2131296387;
    public static final int current = 2131296388;
    public static final int duration_image_tip = 2131296420;
    public static final int duration_progressbar = 2131296421;
    public static final int fullscreen = 2131296462;
    public static final int layout_bottom = 2131296582;
    public static final int layout_top = 2131296586;
    public static final int loading = 2131296611;
    public static final int progress = 2131296716;
    public static final int start = 2131296854;
    public static final int surface_container = 2131296864;
    public static final int thumb = 2131296892;
    public static final int title = 2131296900;
    public static final int total = 2131296918;
    public static final int tv_current = 2131296942;
    public static final int tv_duration = 2131296944;
    public static final int volume_progressbar = 2131297001;

    private id() {
    }
  }

  public static final class layout {
    public static final int jc_layout_base = 2131427507;
    public static final int jc_layout_standard = 2131427508;
    public static final int jc_progress_dialog = 2131427509;
    public static final int jc_volume_dialog = 2131427510;

    private layout() {
    }
  }

  public static final class string {
    public static final int no_url = 2131689545;
    public static final int tips_not_wifi = 2131689622;
    public static final int tips_not_wifi_cancel = 2131689623;
    public static final int tips_not_wifi_confirm = 2131689624;

    private string() {
    }
  }

  public static final class style {
    public static final int jc_style_dialog_progress = 2131755405;
    public static final int jc_vertical_progressBar = 2131755406;
    public static final int jc_popup_toast_anim = 2131755404;

    private style() {
    }
  }


}
