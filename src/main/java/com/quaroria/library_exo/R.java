package com.quaroria.library_exo;

/**
 * Class containing resource IDs.
 */
public final class R {

  /** Styleable attribute indexes and arrays. */
  public static final class styleable {

    public static final int AspectRatioFrameLayout_resize_mode = 0;

    public static final int PlaybackControlView_controller_layout_id = 0;
    public static final int PlaybackControlView_fastforward_increment = 1;
    public static final int PlaybackControlView_rewind_increment = 2;
    public static final int PlaybackControlView_show_timeout = 3;

    public static final int SimpleExoPlayerView_controller_layout_id = 0;
    public static final int SimpleExoPlayerView_default_artwork = 8;
    public static final int SimpleExoPlayerView_fastforward_increment = 1;
    public static final int SimpleExoPlayerView_player_layout_id = 2;
    public static final int SimpleExoPlayerView_resize_mode = 3;
    public static final int SimpleExoPlayerView_rewind_increment = 4;
    public static final int SimpleExoPlayerView_show_timeout = 5;
    public static final int SimpleExoPlayerView_surface_type = 6;
    public static final int SimpleExoPlayerView_use_artwork = 7;
    public static final int SimpleExoPlayerView_use_controller = 9;

    public static final int[] AspectRatioFrameLayout = {
        0x7f010044,
    };
    public static final int[] PlaybackControlView = {
        0x7f010013,
        0x7f010015,
        0x7f010045,
        0x7f010046,
    };
    public static final int[] SimpleExoPlayerView = {
        0x7f010013,
        0x7f010015,
        0x7f010043,
        0x7f010044,
        0x7f010045,
        0x7f010046,
        0x7f010047,
        0x7f01017c,
        0x7f01017d,
        0x7f01017e,
    };
  }

  /** Attribute resources. */
  public static final class attr {
    public static final int controller_layout_id = 0x7f010013;
    public static final int default_artwork = 0x7f01017d;
    public static final int fastforward_increment = 0x7f010015;
    public static final int player_layout_id = 0x7f010043;
    public static final int resize_mode = 0x7f010044;
    public static final int rewind_increment = 0x7f010045;
    public static final int show_timeout = 0x7f010046;
    public static final int surface_type = 0x7f010047;
    public static final int use_artwork = 0x7f01017c;
    public static final int use_controller = 0x7f01017e;
  }

  /** String resources. */
  public static final class string {
    public static final int app_name = 0x7f09009e;
    public static final int exo_controls_fastforward_description = 0x7f090171;
    public static final int exo_controls_next_description = 0x7f090172;
    public static final int exo_controls_pause_description = 0x7f090173;
    public static final int exo_controls_play_description = 0x7f090174;
    public static final int exo_controls_previous_description = 0x7f090175;
    public static final int exo_controls_rewind_description = 0x7f090176;
    public static final int exo_controls_stop_description = 0x7f090177;
  }

  /** Layout resources. */
  public static final class layout {
    public static final int exo_playback_control_view = 0x7f040062;
    public static final int exo_simple_player_view = 0x7f040063;
  }

  /** ID resources. */
  public static final class id {
    public static final int exo_artwork = 0x7f10000b;
    public static final int exo_content_frame = 0x7f10000c;
    public static final int exo_controller_placeholder = 0x7f10000d;
    public static final int exo_duration = 0x7f10000e;
    public static final int exo_ffwd = 0x7f10000f;
    public static final int exo_next = 0x7f100010;
    public static final int exo_overlay = 0x7f100011;
    public static final int exo_pause = 0x7f100012;
    public static final int exo_play = 0x7f100013;
    public static final int exo_position = 0x7f100014;
    public static final int exo_prev = 0x7f100015;
    public static final int exo_progress = 0x7f100016;
    public static final int exo_rew = 0x7f100017;
    public static final int exo_shutter = 0x7f100018;
    public static final int exo_subtitles = 0x7f100019;
    public static final int fill = 0x7f10003a;
    public static final int fit = 0x7f10003b;
    public static final int fixed_height = 0x7f10003c;
    public static final int fixed_width = 0x7f10003d;
    public static final int none = 0x7f100039;
    public static final int surface_view = 0x7f10003e;
    public static final int texture_view = 0x7f10003f;
  }

  /** Drawable resources. */
  public static final class drawable {
    public static final int exo_controls_fastforward = 0x7f02013e;
    public static final int exo_controls_next = 0x7f02013f;
    public static final int exo_controls_pause = 0x7f020140;
    public static final int exo_controls_play = 0x7f020141;
    public static final int exo_controls_previous = 0x7f020142;
    public static final int exo_controls_rewind = 0x7f020143;
  }

  /** Dimension resources. */
  public static final class dimen {
    public static final int exo_media_button_height = 0x7f0a00a9;
    public static final int exo_media_button_width = 0x7f0a00aa;
  }

  /** Style resources. */
  public static final class style {
    public static final int ExoMediaButton = 0x7f0b0020;
    public static final int ExoMediaButton_FastForward = 0x7f0b00de;
    public static final int ExoMediaButton_Next = 0x7f0b00df;
    public static final int ExoMediaButton_Pause = 0x7f0b00e0;
    public static final int ExoMediaButton_Play = 0x7f0b00e1;
    public static final int ExoMediaButton_Previous = 0x7f0b00e2;
    public static final int ExoMediaButton_Rewind = 0x7f0b00e3;
  }
}
