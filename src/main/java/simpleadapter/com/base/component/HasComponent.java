package simpleadapter.com.base.component;

/**
 * Lets a host hand out its dependency injection component of type C.
 */
public interface HasComponent<C>{
    C getComponent();
}
