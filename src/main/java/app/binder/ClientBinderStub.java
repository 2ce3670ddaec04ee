/*
 * Declares no members; all behavior comes from its superclass.
 */
package app.binder;

public final class ClientBinderStub extends android.support.v4.media.session.a_2 {
}
