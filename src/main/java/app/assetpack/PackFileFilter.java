/*
 * FilenameFilter that accepts a name only when the whole name matches the Pattern held in o.a.
 */
package app.assetpack;

import java.io.File;
import java.io.FilenameFilter;

public final class PackFileFilter implements FilenameFilter {
	/**
	 * Shared instance; the filter has no state of its own.
	 */
	public static final PackFileFilter INSTANCE = new PackFileFilter();
	@Override
	public final boolean accept(File file, String name) {
		return com.google.android.play.core.assetpacks.o.a.matcher(name).matches();
	}
}
