/*
 * Settings screen with three switches whose states are read from and written to SPUtil preferences
 * under the keys isSilence, lockWallpaperVoice and closeLock. onCreate binds the views, sets each
 * switch from its stored value, and only then attaches the listeners, so the initial setChecked
 * calls save nothing. The first switch also calls VideoWallpaper to change the playing wallpaper's
 * sound right away; the other two only save their state.
 */
package cn.norterex.fanpic.module.dynamic;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.service.VideoWallpaper;

public class WallpaperSetupActivity extends BaseActivity {

  @BindView(R.id.tv_page_name)
  TextView tvPageName;
  @BindView(R.id.sw_wallpaper_voice)
  Switch swWallpaperVoice;
  @BindView(R.id.sw_lock_voice)
  Switch swLockVoice;
  @BindView(R.id.sw_close_lock)
  Switch swCloseLock;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallpaper_setup);
    ButterKnife.bind(this);

    tvPageName.setText("壁纸设置");

    // The switch shows checked exactly when the stored isSilence flag is true.
    if(SPUtil.getInstance().getBoolean(mActivity,"isSilence")){
      swWallpaperVoice.setChecked(true);
    }else{
      swWallpaperVoice.setChecked(false);
    }

    // Unlike the other two keys, this one is read with an explicit default of true, so the switch
    // starts on before any value has been saved.
    if(SPUtil.getInstance().getBoolean(WallpaperSetupActivity.this, "lockWallpaperVoice", true)){
      swLockVoice.setChecked(true);
    }else{
      swLockVoice.setChecked(false);
    }

    if(SPUtil.getInstance().getBoolean(mActivity,"closeLock")){
      swCloseLock.setChecked(true);
    }else{
      swCloseLock.setChecked(false);
    }

    // Turning the switch on calls setVoiceNormal and turning it off calls setVoiceSilence. The new
    // state is then saved under isSilence, which the check above reads on the next launch.
    swWallpaperVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
          VideoWallpaper.setVoiceNormal(mActivity);
        }else{
          VideoWallpaper.setVoiceSilence(mActivity);
        }
        SPUtil.getInstance().putBoolean(mActivity,"isSilence",isChecked);
      }
    });

    swLockVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtil.getInstance().putBoolean(WallpaperSetupActivity.this, "lockWallpaperVoice", isChecked);
      }
    });

    swCloseLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtil.getInstance().putBoolean(mActivity, "closeLock", isChecked);
      }
    });
  }

  /**
   * Only the back button triggers this; its bound click listener calls it with no arguments.
   */
  @OnClick({R.id.iv_back})
  public void onViewClicked() {
    finish();
  }
}
