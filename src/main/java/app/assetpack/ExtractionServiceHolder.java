/*
 * Holds the Context, the AssetPackExtractionService and the c_2 instance given at construction,
 * plus its own Logger tagged "AssetPackExtractionService". It extends core.ServiceStub and adds no
 * behavior of its own.
 */
package app.assetpack;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

import shared.Logger;

public final class ExtractionServiceHolder extends core.ServiceStub {

    public final Context context;
    public final AssetPackExtractionService service;
    public final com.google.android.play.core.assetpacks.c_2 extractor;
    public final Logger logger = new Logger("AssetPackExtractionService", 1);

    public ExtractionServiceHolder(Context context, AssetPackExtractionService service, com.google.android.play.core.assetpacks.c_2 extractor) {
        this.context = context;
        this.service = service;
        this.extractor = extractor;
    }
}
