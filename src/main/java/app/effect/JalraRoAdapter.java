/*
 * Backs a RecyclerView list of effect items for a JalraRoContainerView. Each row shows the item's
 * icon, an optional title and a check mark when the item's key equals selectedKey.
 * JalraRoViewHolder points every row's click area at this adapter, and onClick finds the item
 * again from the row's position tag. Light, picture-particle and Newton cradle items open a
 * settings activity with their matching entry from the EffectContainerView's effectItems. Any
 * other item is applied at once and becomes the selection. Clicks do nothing unless the
 * container's effectListener is set, and it must then be an EffectContainerView.
 */
package app.effect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.edit.EffectContainerView;
import com.liveeffectlib.edit.JalraRoContainerView;
import com.liveeffectlib.newtoncradle.NewtonCradleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.liveeffectlib.rgbLight.RGBLightItem;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One adapter instance is the click listener for every row, so rows are told apart only by the
 * Integer tag set in onBindViewHolder.
 */
public final class JalraRoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final JalraRoContainerView container;
    /**
     * The list passed in is stored as given, not copied, and its elements are cast to JalraRoItem
     * wherever they are read.
     */
    public final ArrayList items;
    /**
     * Starts null and is changed only by the direct-apply branch of onClick; TextUtils.equals
     * treats two nulls as equal.
     */
    public String selectedKey;
    /**
     * Copied onto the EffectContainerView on every handled click, before the item type is checked.
     */
    public final int sourceType;

    public JalraRoAdapter(JalraRoContainerView jalraRoContainerView, ArrayList arrayList, int i) {
        this.container = jalraRoContainerView;
        this.items = arrayList;
        this.sourceType = i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        JalraRoViewHolder jalraRoViewHolder = (JalraRoViewHolder) viewHolder;
        jalraRoViewHolder.icon.setImageResource(((JalraRoItem) this.items.get(i)).iconRes);
        // A titleRes of -1 means the item has no title; the text is cleared because a recycled
        // holder would otherwise keep the previous row's title.
        if (((JalraRoItem) this.items.get(i)).titleRes != -1) {
            jalraRoViewHolder.titleText.setText(((JalraRoItem) this.items.get(i)).titleRes);
        } else {
            jalraRoViewHolder.titleText.setText("");
        }
        jalraRoViewHolder.selectedIcon.setVisibility(TextUtils.equals(this.selectedKey, ((JalraRoItem) this.items.get(i)).getKey()) ? View.VISIBLE : View.GONE);
        Integer valueOf = Integer.valueOf(i);
        // This position is what onClick casts back to Integer to fetch the tapped item.
        jalraRoViewHolder.container.setTag(valueOf);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.fl_item) {
            int intValue = ((Integer) view.getTag()).intValue();
            JalraRoItem jalraRoItem = (JalraRoItem) this.items.get(intValue);
            Object tileKeyMapper = this.container.effectListener;
            if (tileKeyMapper != null) {
                EffectContainerView effectContainerView = (EffectContainerView) tileKeyMapper;
                effectContainerView.sourceType = this.sourceType;
                if (jalraRoItem instanceof RGBLightItem) {
                    RGBLightItem rGBLightItem = null;
                    // Takes the first RGBLightItem in effectItems whatever its name; if there is
                    // none, null is put as the extra.
                    Iterator it = effectContainerView.effectItems.iterator();
                    while (it.hasNext()) {
                        JalraRoItem jalraRoItem2 = (JalraRoItem) it.next();
                        if (jalraRoItem2 instanceof RGBLightItem) {
                            rGBLightItem = (RGBLightItem) jalraRoItem2;
                            break;
                        }
                    }
                    Context context = effectContainerView.getContext();
                    int i = RGBLightSettingActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(context, RGBLightSettingActivity.class);
                    // All four settings branches use this same extra key, whatever the item type.
                    intent.putExtra("extra_rgb_light_item", rGBLightItem);
                    context.startActivity(intent);
                } else if (jalraRoItem instanceof BreathLightItem) {
                    BreathLightItem breathLightItem = null;
                    Iterator it2 = effectContainerView.effectItems.iterator();
                    while (it2.hasNext()) {
                        JalraRoItem jalraRoItem3 = (JalraRoItem) it2.next();
                        if (jalraRoItem3 instanceof BreathLightItem) {
                            breathLightItem = (BreathLightItem) jalraRoItem3;
                            break;
                        }
                    }
                    Context context2 = effectContainerView.getContext();
                    int i2 = BreathLightSettingActivity.DEFAULT_VALUE;
                    Intent intent2 = new Intent(context2, BreathLightSettingActivity.class);
                    intent2.putExtra("extra_rgb_light_item", breathLightItem);
                    context2.startActivity(intent2);
                } else if (jalraRoItem instanceof PictureParticleItem) {
                    PictureParticleItem pictureParticleItem = null;
                    Iterator it3 = effectContainerView.effectItems.iterator();
                    while (it3.hasNext()) {
                        JalraRoItem jalraRoItem4 = (JalraRoItem) it3.next();
                        // Picture items must also match by name, so each picture effect gets its
                        // own saved entry; for example, a tapped item named "snow" only matches a
                        // saved PictureParticleItem also named "snow".
                        if ((jalraRoItem4 instanceof PictureParticleItem) && TextUtils.equals(jalraRoItem.name, jalraRoItem4.name)) {
                            pictureParticleItem = (PictureParticleItem) jalraRoItem4;
                            break;
                        }
                    }
                    Context context3 = effectContainerView.getContext();
                    String str = jalraRoItem.name;
                    ArrayList list = PictureEffectSettingActivity.sEffectList;
                    Intent intent3 = new Intent(context3, PictureEffectSettingActivity.class);
                    // The name is sent separately, so the activity still learns which effect was
                    // tapped when no saved entry was found.
                    intent3.putExtra("extra_picture_effect_name", str);
                    intent3.putExtra("extra_rgb_light_item", pictureParticleItem);
                    context3.startActivity(intent3);
                } else if (jalraRoItem instanceof NewtonCradleItem) {
                    NewtonCradleItem newtonCradleItem = null;
                    Iterator it4 = effectContainerView.effectItems.iterator();
                    while (it4.hasNext()) {
                        JalraRoItem jalraRoItem5 = (JalraRoItem) it4.next();
                        if ((jalraRoItem5 instanceof NewtonCradleItem) && TextUtils.equals(jalraRoItem.name, jalraRoItem5.name)) {
                            newtonCradleItem = (NewtonCradleItem) jalraRoItem5;
                            break;
                        }
                    }
                    Context context4 = effectContainerView.getContext();
                    String str2 = jalraRoItem.name;
                    ArrayList list2 = PictureEffectSettingActivity.sEffectList;
                    // Newton cradle items open the same picture settings activity with the same
                    // two extras.
                    Intent intent4 = new Intent(context4, PictureEffectSettingActivity.class);
                    intent4.putExtra("extra_picture_effect_name", str2);
                    intent4.putExtra("extra_rgb_light_item", newtonCradleItem);
                    context4.startActivity(intent4);
                } else {
                    // Items without a settings screen are applied straight away with the source
                    // type stored above.
                    effectContainerView.applyEffect(jalraRoItem, effectContainerView.sourceType);
                    this.selectedKey = jalraRoItem.getKey();
                    // Rebinding every row hides the old check mark and shows the new one.
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new JalraRoViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.libe_live_particle_item_vertical, viewGroup, false));
    }
}
