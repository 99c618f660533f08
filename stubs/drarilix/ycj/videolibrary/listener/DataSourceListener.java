package drarilix.ycj.videolibrary.listener;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for the videolibrary's DataSourceListener: gives the data source factory the
 * player loads media with.
 */
public interface DataSourceListener {
    DataSource.Factory getDataSourceFactory();
}
