package app.topics;

/**
 * Handed to MainActivity's LoadDataTask, which keeps no reference to it; MainActivity passes null.
 */
public interface DataLoadListener {
}
