/*
 * Implements two unrelated contracts: map returns its argument unchanged, and asInterface turns an
 * IBinder into an AssetModuleService. The two static fields are separate instances that behave the
 * same.
 */
package app.oblanex;

import android.os.IBinder;
import android.os.IInterface;

import app.playcore.AssetModuleService;
import app.playcore.BinderConverter;
import app.playcore.ServiceProxy;
import app.playcore.ServiceStub;

public final class IntMapperImpl implements IntMapper, BinderConverter {
  public static final IntMapperImpl identity;
  public static final IntMapperImpl passthrough;

  static {
    IntMapperImpl intMapperImpl = new IntMapperImpl();
    passthrough = intMapperImpl;
    IntMapperImpl intMapperImpl2 = new IntMapperImpl();
    identity = intMapperImpl2;
  }

  @Override
  public AssetModuleService asInterface(IBinder binder) {
    int i = ServiceStub.marker;
    if (binder == null) {
      return null;
    }
    // A binder in this process that already carries an AssetModuleService under this descriptor is
    // returned directly; any other binder gets a ServiceProxy with the same descriptor.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    if (localInterface instanceof AssetModuleService) {
      return (AssetModuleService)localInterface;
    }
    return new ServiceProxy(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public int map(int i) {
    return i;
  }
}
