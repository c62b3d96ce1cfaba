package com.velvetro.velvetro;

public final class R {
   private R() {
   }

   public static final class color {
      public static int fp_blue;
      public static int ic_launcher_background;

      static {
         fp_blue = 2131099832;
         ic_launcher_background = 2131099845;
      }

      private color() {
      }
   }

   public static final class drawable {
      public static int __node_modules_reactnativepaper_src_assets_backchevron;
      public static int __node_modules_reactnativeratings_dist_images_airbnbstar;
      public static int __node_modules_reactnativeratings_dist_images_airbnbstarselected;
      public static int __node_modules_reactnativeratings_dist_images_bell;
      public static int __node_modules_reactnativeratings_dist_images_heart;
      public static int __node_modules_reactnativeratings_dist_images_rocket;
      public static int __node_modules_reactnativeratings_dist_images_star;
      public static int __node_modules_reactnavigation_elements_lib_module_assets_backicon;
      public static int __node_modules_reactnavigation_elements_lib_module_assets_backiconmask;
      public static int __node_modules_reactnavigation_elements_lib_module_assets_clearicon;
      public static int __node_modules_reactnavigation_elements_lib_module_assets_closeicon;
      public static int __node_modules_reactnavigation_elements_lib_module_assets_searchicon;
      public static int ic_cloud_download;
      public static int ic_cloud_upload;
      public static int ic_launcher_foreground;
      public static int ic_logo_icon;
      public static int material_fast_forward;
      public static int material_fast_rewind;
      public static int material_headphones_20;
      public static int material_headphones_24;
      public static int material_pause;
      public static int material_play_arrow;
      public static int material_replay;
      public static int material_skip_next;
      public static int material_skip_previous;
      public static int rn_edit_text_material;
      public static int src_assets_img_coverfade;
      public static int src_assets_img_shadowfadeblack;
      public static int src_assets_img_shadowfadewhite;

      static {
         __node_modules_reactnativepaper_src_assets_backchevron = 2131230777;
         __node_modules_reactnativeratings_dist_images_airbnbstar = 2131230778;
         __node_modules_reactnativeratings_dist_images_airbnbstarselected = 2131230779;
         __node_modules_reactnativeratings_dist_images_bell = 2131230780;
         __node_modules_reactnativeratings_dist_images_heart = 2131230781;
         __node_modules_reactnativeratings_dist_images_rocket = 2131230782;
         __node_modules_reactnativeratings_dist_images_star = 2131230783;
         __node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131230784;
         __node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131230785;
         __node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131230786;
         __node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131230787;
         __node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131230788;
         ic_cloud_download = 2131231057;
         ic_cloud_upload = 2131231058;
         ic_launcher_foreground = 2131231094;
         ic_logo_icon = 2131231095;
         material_fast_forward = 2131231264;
         material_fast_rewind = 2131231265;
         material_headphones_20 = 2131231266;
         material_headphones_24 = 2131231267;
         material_pause = 2131231277;
         material_play_arrow = 2131231278;
         material_replay = 2131231279;
         material_skip_next = 2131231280;
         material_skip_previous = 2131231281;
         rn_edit_text_material = 2131231488;
         src_assets_img_coverfade = 2131231490;
         src_assets_img_shadowfadeblack = 2131231491;
         src_assets_img_shadowfadewhite = 2131231492;
      }

      private drawable() {
      }
   }

   public static final class integer {
      public static int react_native_dev_server_port;

      static {
         react_native_dev_server_port = 2131427405;
      }

      private integer() {
      }
   }

   public static final class mipmap {
      public static int ic_launcher;
      public static int ic_launcher_round;
      public static int ic_notification;

      static {
         ic_launcher = 2131755008;
         ic_launcher_round = 2131755009;
         ic_notification = 2131755010;
      }

      private mipmap() {
      }
   }

   public static final class raw {
      public static int keep;

      static {
         keep = 2131886081;
      }

      private raw() {
      }
   }

   public static final class string {
      public static int app_name;
      public static int default_web_client_id;
      public static int firebase_database_url;
      public static int gcm_defaultSenderId;
      public static int google_api_key;
      public static int google_app_id;
      public static int google_crash_reporting_api_key;
      public static int google_storage_bucket;
      public static int project_id;
      public static int react_native_dev_server_ip;

      static {
         app_name = 2131951645;
         default_web_client_id = 2131951766;
         firebase_database_url = 2131951855;
         gcm_defaultSenderId = 2131951856;
         google_api_key = 2131951857;
         google_app_id = 2131951858;
         google_crash_reporting_api_key = 2131951859;
         google_storage_bucket = 2131951860;
         project_id = 2131952031;
         react_native_dev_server_ip = 2131952035;
      }

      private string() {
      }
   }

   public static final class style {
      public static int AppTheme;

      static {
         AppTheme = 2132017165;
      }

      private style() {
      }
   }
}
