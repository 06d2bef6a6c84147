package com.belvalix.redadmobsdk;

public final class R {

	public static final class anim {
		public static final int in1 = 0x7f030000;
		public static final int in2 = 0x7f030001;
		public static final int in3 = 0x7f030002;
		public static final int in4 = 0x7f030003;
		public static final int in5 = 0x7f030004;
		public static final int out = 0x7f030005;
	}

	public static final class attr {
		public static final int adSize = 0x7f010000;
		/** Attribute used to statically set a multi-ad size.

		*/
		public static final int adSizes = 0x7f010001;
		/** Attribute used to statically set the ad unit ID.

		*/
		public static final int adUnitId = 0x7f010002;
		/** Attribute that sets the initial bearing in degrees where:
0 = north, 90 = east, 180 = south, 270 = west.

		*/
		public static final int cameraBearing = 0x7f010004;
		/** Attribute that sets the initial latitude in degrees of the center of the map.

		*/
		public static final int cameraTargetLat = 0x7f010005;
		/** Attribute that sets the initial longitude in degrees of the center of the map.

		*/
		public static final int cameraTargetLng = 0x7f010006;
		/** Attribute that sets the angle, in degrees, of the viewing angle from nadir.

		*/
		public static final int cameraTilt = 0x7f010007;
		/** Attribute that sets the zoom level for the map camera.

		*/
		public static final int cameraZoom = 0x7f010008;
		/** Add compass if compass should be visible while zooming.

		*/
		public static final int uiCompass = 0x7f010009;
		/** Add rotate gestures if rotate gestures should be enabled.

		*/
		public static final int uiRotateGestures = 0x7f01000a;
		/** Add scroll gestures if scroll gestures should be enabled.

		*/
		public static final int uiScrollGestures = 0x7f01000b;
		/** Add tilt gestures if tilt gestures should be enabled.

		*/
		public static final int uiTiltGestures = 0x7f01000c;
		/** Add zoom controls if zoom controls should be visible.

		*/
		public static final int uiZoomControls = 0x7f01000d;
		/** Add zoom gestures if zoom gestures should be enabled.

		*/
		public static final int uiZoomGestures = 0x7f01000e;
		/** Use view lifecycle when fragment is attached.

		*/
		public static final int useViewLifecycle = 0x7f01000f;
		/** Sets z-ordering.

		*/
		public static final int zOrderOnTop = 0x7f010010;
		/** Type of the map: hybrid, none, normal, satellite, terrain.

		*/
		public static final int mapType = 0x7f010003;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 0x7f040009;
		public static final int common_signin_btn_dark_text_default = 0x7f040000;
		public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
		public static final int common_signin_btn_dark_text_focused = 0x7f040003;
		public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
		public static final int common_signin_btn_default_background = 0x7f040008;
		public static final int common_signin_btn_light_text_default = 0x7f040004;
		public static final int common_signin_btn_light_text_disabled = 0x7f040006;
		public static final int common_signin_btn_light_text_focused = 0x7f040007;
		public static final int common_signin_btn_light_text_pressed = 0x7f040005;
		public static final int common_signin_btn_text_dark = 0x7f04000a;
		public static final int common_signin_btn_text_light = 0x7f04000b;
	}

	public static final class drawable {
		public static final int common_signin_btn_icon_dark = 0x7f020000;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020001;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020002;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020003;
		public static final int common_signin_btn_icon_disabled_light = 0x7f020004;
		public static final int common_signin_btn_icon_focus_dark = 0x7f020005;
		public static final int common_signin_btn_icon_focus_light = 0x7f020006;
		public static final int common_signin_btn_icon_light = 0x7f020007;
		public static final int common_signin_btn_icon_normal_dark = 0x7f020008;
		public static final int common_signin_btn_icon_normal_light = 0x7f020009;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f02000a;
		public static final int common_signin_btn_icon_pressed_light = 0x7f02000b;
		public static final int common_signin_btn_text_dark = 0x7f02000c;
		public static final int common_signin_btn_text_disabled_dark = 0x7f02000d;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02000e;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f02000f;
		public static final int common_signin_btn_text_disabled_light = 0x7f020010;
		public static final int common_signin_btn_text_focus_dark = 0x7f020011;
		public static final int common_signin_btn_text_focus_light = 0x7f020012;
		public static final int common_signin_btn_text_light = 0x7f020013;
		public static final int common_signin_btn_text_normal_dark = 0x7f020014;
		public static final int common_signin_btn_text_normal_light = 0x7f020015;
		public static final int common_signin_btn_text_pressed_dark = 0x7f020016;
		public static final int common_signin_btn_text_pressed_light = 0x7f020017;
		public static final int ic_plusone_medium_off_client = 0x7f020018;
		public static final int ic_plusone_small_off_client = 0x7f020019;
		public static final int ic_plusone_standard_off_client = 0x7f02001a;
		public static final int ic_plusone_tall_off_client = 0x7f02001b;
	}

	public static final class id {
		/** GoogleMap.MAP_TYPE_HYBRID Hybrid map.

		*/
		public static final int hybrid = 0x7f050004;
		/** GoogleMap.MAP_TYPE_NONE No base map tiles.

		*/
		public static final int none = 0x7f050000;
		/** GoogleMap.MAP_TYPE_NORMAL Basic map.

		*/
		public static final int normal = 0x7f050001;
		/** GoogleMap.MAP_TYPE_SATELLITE Satellite imagery with roads and labels.

		*/
		public static final int satellite = 0x7f050002;
		/** GoogleMap.MAP_TYPE_TERRAIN Terrain map.

		*/
		public static final int terrain = 0x7f050003;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f070000;
	}

	public static final class string {
		public static final int auth_client_needs_enabling_title = 0x7f060015;
		public static final int auth_client_needs_installation_title = 0x7f060016;
		public static final int auth_client_needs_update_title = 0x7f060017;
		public static final int auth_client_play_services_err_notification_msg = 0x7f060018;
		public static final int auth_client_requested_by_msg = 0x7f060019;
		public static final int auth_client_using_bad_version_title = 0x7f060014;
		public static final int common_google_play_services_enable_button = 0x7f060006;
		public static final int common_google_play_services_enable_text = 0x7f060005;
		public static final int common_google_play_services_enable_title = 0x7f060004;
		public static final int common_google_play_services_install_button = 0x7f060003;
		public static final int common_google_play_services_install_text_phone = 0x7f060001;
		public static final int common_google_play_services_install_text_tablet = 0x7f060002;
		public static final int common_google_play_services_install_title = 0x7f060000;
		public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
		public static final int common_google_play_services_invalid_account_title = 0x7f06000b;
		public static final int common_google_play_services_network_error_text = 0x7f06000a;
		public static final int common_google_play_services_network_error_title = 0x7f060009;
		public static final int common_google_play_services_unknown_issue = 0x7f06000d;
		public static final int common_google_play_services_unsupported_date_text = 0x7f060010;
		public static final int common_google_play_services_unsupported_text = 0x7f06000f;
		public static final int common_google_play_services_unsupported_title = 0x7f06000e;
		public static final int common_google_play_services_update_button = 0x7f060011;
		public static final int common_google_play_services_update_text = 0x7f060008;
		public static final int common_google_play_services_update_title = 0x7f060007;
		public static final int common_signin_button_text = 0x7f060012;
		public static final int common_signin_button_text_long = 0x7f060013;
	}

	public static final class styleable {
		/** Attributes that can be used with ads.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #AdsAttrs_adSize adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes adSizes}</code></td><td> Attribute used to statically set a multi-ad size.
</td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId adUnitId}</code></td><td> Attribute used to statically set the ad unit ID.
</td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#adSize}
  attribute's value can be found in the {@link #AdsAttrs} array.
		*/
		public static final int AdsAttrs_adSize = 0;
		/**
		  <p>This symbol is the offset where the {@link R.attr#adSizes}
  attribute's value can be found in the {@link #AdsAttrs} array.
		*/
		public static final int AdsAttrs_adSizes = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#adUnitId}
  attribute's value can be found in the {@link #AdsAttrs} array.
		*/
		public static final int AdsAttrs_adUnitId = 2;
		/** Attributes that can be used with a com.google.android.gms.maps.MapView, com.google.android.gms.maps.SupportMapFragment, or com.google.android.gms.maps.MapFragment.
	<p>Includes the following attributes:</p>
	<table>
	<colgroup align="left" />
	<colgroup align="left" />
	<tr><th>Attribute</th><th>Description</th></tr>
	<tr><td><code>{@link #MapAttrs_cameraBearing cameraBearing}</code></td><td> Attribute that sets the initial bearing in degrees where:
0 = north, 90 = east, 180 = south, 270 = west.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTargetLat cameraTargetLat}</code></td><td> Attribute that sets the initial latitude in degrees of the center of the map.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTargetLng cameraTargetLng}</code></td><td> Attribute that sets the initial longitude in degrees of the center of the map.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTilt cameraTilt}</code></td><td> Attribute that sets the angle, in degrees, of the viewing angle from nadir.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraZoom cameraZoom}</code></td><td> Attribute that sets the zoom level for the map camera.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_mapType mapType}</code></td><td> Type of the map: hybrid, none, normal, satellite, terrain.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiCompass uiCompass}</code></td><td> Add compass if compass should be visible while zooming.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiRotateGestures uiRotateGestures}</code></td><td> Add rotate gestures if rotate gestures should be enabled.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiScrollGestures uiScrollGestures}</code></td><td> Add scroll gestures if scroll gestures should be enabled.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiTiltGestures uiTiltGestures}</code></td><td> Add tilt gestures if tilt gestures should be enabled.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiZoomControls uiZoomControls}</code></td><td> Add zoom controls if zoom controls should be visible.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiZoomGestures uiZoomGestures}</code></td><td> Add zoom gestures if zoom gestures should be enabled.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_useViewLifecycle useViewLifecycle}</code></td><td> Use view lifecycle when fragment is attached.
</td></tr>
	   <tr><td><code>{@link #MapAttrs_zOrderOnTop zOrderOnTop}</code></td><td> Sets z-ordering.
</td></tr>
	   </table>
	   @see #MapAttrs_cameraBearing
	   @see #MapAttrs_cameraTargetLat
	   @see #MapAttrs_cameraTargetLng
	   @see #MapAttrs_cameraTilt
	   @see #MapAttrs_cameraZoom
	   @see #MapAttrs_mapType
	   @see #MapAttrs_uiCompass
	   @see #MapAttrs_uiRotateGestures
	   @see #MapAttrs_uiScrollGestures
	   @see #MapAttrs_uiTiltGestures
	   @see #MapAttrs_uiZoomControls
	   @see #MapAttrs_uiZoomGestures
	   @see #MapAttrs_useViewLifecycle
	   @see #MapAttrs_zOrderOnTop
	 */
		public static final int[] MapAttrs = {
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		/**
		  <p>This symbol is the offset where the {@link R.attr#cameraBearing}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_cameraBearing = 1;
		/**
		  <p>This symbol is the offset where the {@link R.attr#cameraTargetLat}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_cameraTargetLat = 2;
		/**
		  <p>This symbol is the offset where the {@link R.attr#cameraTargetLng}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_cameraTargetLng = 3;
		/**
		  <p>This symbol is the offset where the {@link R.attr#cameraTilt}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_cameraTilt = 4;
		/**
		  <p>This symbol is the offset where the {@link R.attr#cameraZoom}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_cameraZoom = 5;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiCompass}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiCompass = 6;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiRotateGestures}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiRotateGestures = 7;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiScrollGestures}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiScrollGestures = 8;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiTiltGestures}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiTiltGestures = 9;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiZoomControls}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiZoomControls = 10;
		/**
		  <p>This symbol is the offset where the {@link R.attr#uiZoomGestures}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_uiZoomGestures = 11;
		/**
		  <p>This symbol is the offset where the {@link R.attr#useViewLifecycle}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_useViewLifecycle = 12;
		/**
		  <p>This symbol is the offset where the {@link R.attr#zOrderOnTop}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_zOrderOnTop = 13;
		/**
		  <p>This symbol is the offset where the {@link R.attr#mapType}
	  attribute's value can be found in the {@link #MapAttrs} array.
		*/
		public static final int MapAttrs_mapType = 0;
	}
}
