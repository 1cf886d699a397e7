/*
 * Holds the Context, extraction service and pack storage it is given, on a binder stub created
 * with the asset pack extraction service descriptor; the only code beyond field setup is that
 * super call.
 */
package app.oblanex;

import android.content.Context;

import app.playcore.BinderStub;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public final class AssetPackExtractionHelper extends BinderStub {
  public final com.google.android.play.core.internal.ag tag = new com.google.android.play.core.internal.ag("AssetPackExtractionService");
  public final Context context;
  public final AssetPackExtractionService service;
  public final PackStorage extractor;

  public AssetPackExtractionHelper(Context context, AssetPackExtractionService service, PackStorage extractor) {
    super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
    this.context = context;
    this.service = service;
    this.extractor = extractor;
  }
}
