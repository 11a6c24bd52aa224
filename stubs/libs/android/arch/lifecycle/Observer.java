// Stand-in for Observer of android.arch.lifecycle 1.1 (lifecycle-livedata-core), not served: is told each new value of a LiveData.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
