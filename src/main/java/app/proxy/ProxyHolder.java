/*
 * Adapts one class to many small callback interfaces. Each constructor fixes an int tag and a
 * subject, and each method casts subject to the type it needs, so calling a method on a holder
 * whose subject has another type throws ClassCastException. Methods returning V1.s_2 at most pass
 * their argument to a check and then return this. Methods taking a descriptor and data either
 * return null, delegate to y, or build an object over a C_2 subject. Only invoke, A and
 * openAppSettings branch on tag1.
 */
package app.proxy;

import B0.k_2;
import B0.v_2;

import L2.y_2;

import P1.C_2;
import P1.G_2;
import P1.I_2;
import P1.K_2;
import P1.W_2;
import P1.Z;

import V1.D_2;
import V1.E_2;
import V1.L_2;
import V1.S_2;

import Y1.J_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

import j.X0_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * One object standing in for several small callbacks: {@link #tag1} selects the behaviour of the
 * methods whose work depends on it, and {@link #subject} holds the object they act on.
 */
public class ProxyHolder
    implements
        k_2,
        H2.g_2,
        K2.n_2,
        V1.s_2,
        O0.o_2,
        V1.l_2,
        n2.l_2,
        U2.a_2,
        V.e,
        I1.a_2,
        androidx.emoji2.text.h_2 {
  /**
   * Both fields are public and mutable. tag1 is read only by invoke, A and openAppSettings; every
   * other method depends solely on what subject holds.
   */
  public int tag1; public Object subject;

  public ProxyHolder(Context context) {
    // Stores the argument's application context rather than the argument itself.
    this(27); subject = context.getApplicationContext();
  }

  public ProxyHolder(WindowInsetsAnimation win) {
    this(4); subject = win;
  }

  public ProxyHolder(WindowInsetsController win) {
    // subject becomes a new G.r_2, built with null, whose field b holds the controller; the
    // controller itself is not stored.
    this(3); G.r_2 compat = new G.r_2(null); compat.b = win; subject = compat;
  }

  public ProxyHolder(EditText editText) {
    // A null argument fails in the check with this message; otherwise subject is a v_2 built from
    // the view and 8, not the view itself.
    this(13); f1.a_2.h(editText, "editText cannot be null"); subject = new v_2(editText, 8);
  }

  public ProxyHolder(TextView textView) {
    this(14); f1.a_2.h(textView, "textView cannot be null"); subject = new R.g_2(textView);
  }

  public ProxyHolder(C_2 container) {
    this(12); J1.j_2.f(container, "container"); subject = container;
  }

  public ProxyHolder(Lock lock) {
    this(7); J1.j_2.f(lock, "lock"); subject = lock;
  }

  public ProxyHolder(X0_2 view) {
    this(2); subject = new CopyOnWriteArrayList<>(); new HashMap<>();
  }

  public ProxyHolder() {
    this(17); subject = new HashSet<>();
  }

  public ProxyHolder(int tag1, Object obj) {
    this(tag1); this.subject = obj;
  }

  public ProxyHolder(int tag1) {
    this.tag1 = tag1;
  }

  @Override
  public void c() {}

  /**
   * Like every V1.s_2-returning method here, this at most checks its argument and returns this, so
   * chained calls record nothing in the holder.
   */
  @Override
  public V1.s_2 e(int kind) {
    H2.b_2.u("kind", kind);
    return this;
  }

  @Override
  public V1.s_2 B() {
    return this;
  }

  @Override
  public V1.s_2 f(y_2 type) {
    J1.j_2.f(type, "type");
    return this;
  }

  @Override
  public V1.s_2 r(List list) {
    return this;
  }

  @Override
  public V1.s_2 x(Y1.u_2 receiver) {
    return this;
  }

  @Override
  public V1.s_2 C() {
    return this;
  }

  @Override
  public Object b(J2.w_2 descriptor, Object data) {
    return null;
  }

  @Override
  public V1.s_2 H(u2.f_2 name) {
    J1.j_2.f(name, "name");
    return this;
  }

  @Override
  public Object p(D_2 descriptor, Object data) {
    return null;
  }

  @Override
  public V1.s_2 q(V1.n_2 visibility) {
    J1.j_2.f(visibility, "visibility");
    return this;
  }

  @Override
  public V1.s_2 D() {
    return this;
  }

  @Override
  public V1.s_2 K() {
    return this;
  }

  @Override
  public V1.s_2 L() {
    return this;
  }

  /**
   * E and z need a Lock subject and must be called in pairs; unlocking a lock the caller does not
   * hold may throw.
   */
  @Override
  public void E() {
    ((Lock) subject).lock();
  }

  @Override
  public void z() {
    ((Lock) subject).unlock();
  }

  @Override
  public V1.s_2 F(V1.j_2 owner) {
    J1.j_2.f(owner, "owner");
    return this;
  }

  @Override
  public V1.s_2 g() {
    return this;
  }

  /**
   * Resolves a Java class to a descriptor along its chain of declaring classes: for Outer.Inner,
   * Outer is resolved first by recursion and Inner is then looked up by simple name in Outer's
   * scope R(). A null at any level, or a classifier that is not a V1.e, makes the result null.
   */
  public V1.e resolveClassDescriptor(b2.o_2 javaClass) {
    E2.r_2 scope;
    u2.c_2 fqName = javaClass.c();
    final Class<?> cls = javaClass.a;
    Class<?> declaringClass = cls.getDeclaringClass();
    final b2.o_2 outerClass;
    if (declaringClass != null) {
      outerClass = new b2.o_2(declaringClass);
    } else outerClass = null;
    if (outerClass != null) {
      final V1.e descriptor = this.resolveClassDescriptor(outerClass);
      if (descriptor != null) scope = descriptor.R();
      else scope = null;
      final V1.g_2 classifier;
      if (scope != null)
        classifier =
            scope.g(
                u2.f_2.e(cls.getSimpleName()),
                d2.b_2.FROM_JAVA_LOADER);
      else classifier = null;
      if (classifier instanceof V1.e) {
        return (V1.e) classifier;
      } else {
        return null;
      }
    } else {
      // Top-level case: the h2.d subject is queried with the parent of the qualified name, and the
      // x1.j_2.V result is cast to a fragment. A null fragment ends the lookup with null;
      // otherwise the simple name is looked up in that fragment's member scope.
      final u2.c_2 parent = fqName.e();
      J1.j_2.e(parent, "fqName.parent()");
      final i2.p_2 fragment = (i2.p_2) x1.j_2.V(((h2.d) this.subject).b(parent));
      if (fragment == null) return null;
      i2.u_2 memberScope = fragment.k.d;
      return memberScope
          .v(u2.f_2.e(cls.getSimpleName()), javaClass);
    }
  }

  @Override
  public Object d(Y1.S_2 descriptor, Object data) {
    return null;
  }

  @Override
  public n2.j_2 k(u2.b_2 classId, a2.a_2 source) {
    // Sets b on the J1.q_2 subject to true when classId equals e2.w_2.b; every call returns null
    // whatever the id.
    if (J1.j_2.a(classId, e2.w_2.b)) {
      J1.q_2 found = (J1.q_2) this.subject;
      found.b = true;
    }
    return null;
  }

  @Override
  public Object u(V1.I_2 descriptor, Object data) {
    return null;
  }

  @Override
  public H2.f_2 o(u2.b_2 classId) {
    J1.j_2.f(classId, "classId");
    final u2.c_2 packageFqName = classId.h();
    J1.j_2.e(packageFqName, "classId.packageFqName");
    // Fragments that are not I2.c_2 are skipped. The first fragment whose k.o returns data wins
    // and later ones are not consulted; null means none had it.
    for (D_2 fragment : (ArrayList<D_2>) h1.b_2.U((E_2) this.subject, packageFqName)) {
      if (fragment instanceof I2.c_2) {
        H2.f_2 classData = ((I2.c_2) fragment).k.o(classId);
        if (classData != null) return classData;
      }
    }
    return null;
  }

  @Override
  public Object M(Y1.u_2 typeAlias, Object data) {
    return null;
  }

  /**
   * h, j and v all delegate to y, so each yields a P1.E_2 over the same C_2 subject.
   */
  @Override
  public Object h(V1.i_2 descriptor, Object data) {
    return y(descriptor, data);
  }

  @Override
  public Object j(J_2 descriptor, Object data) {
    return this.y(descriptor, data);
  }

  @Override
  public Object l(V1.y_2 descriptor, Object data) {
    return null;
  }

  @Override
  public Object v(Y1.I_2 descriptor, Object data) {
    return this.y(descriptor, data);
  }

  @Override
  public Object i(L_2 descriptor, Object data) {
    J1.j_2.f(descriptor, "descriptor");
    // Each of F() and a0() adds one when present, so accessorCount is 0, 1 or 2, and T() picks the
    // mutable or the read-only family. Example: a read-only descriptor with both present gives
    // count 2 and W_2 with 1; a mutable one with only F() gives I_2.
    int accessorCount = (descriptor.F() != null ? 1 : 0) + (descriptor.a0() != null ? 1 : 0);
    boolean mutable = descriptor.T();
    C_2 container = (C_2) this.subject;
    if (mutable) {
      if (accessorCount == 0) {
        return new G_2(container, descriptor);
      }
      if (accessorCount == 1) {
        return new I_2(container, descriptor);
      }
      if (accessorCount == 2) {
        return new K_2(container, descriptor);
      }
    } else {
      if (accessorCount == 0) {
        return new W_2(container, descriptor, 0);
      }
      if (accessorCount == 1) {
        return new Z(container, descriptor);
      }
      if (accessorCount == 2) {
        return new W_2(container, descriptor, 1);
      }
    }
    throw new H1.a_2("Unsupported property: " + descriptor, 1);
  }

  @Override
  public Object G(S_2 descriptor, Object data) {
    return null;
  }

  @Override
  public void s(int i, Object result) {
    String resultId;
    resultId =
        switch (i) {
          case 1 -> "RESULT_INSTALL_SUCCESS";
          case 2 -> "RESULT_ALREADY_INSTALLED";
          case 3 -> "RESULT_UNSUPPORTED_ART_VERSION";
          case 4 -> "RESULT_NOT_WRITABLE";
          case 5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
          case 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
          case 7 -> "RESULT_IO_EXCEPTION";
          case 8 -> "RESULT_PARSE_EXCEPTION";
          case 10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
          case 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
          default -> "";
        };
    // Codes 6, 7 and 8 are logged as errors with result cast to Throwable, so callers must pass a
    // Throwable or null for them. Code 9 and unknown codes log an empty name. Every code is then
    // set on the receiver held in subject.
    if (i != 8 && i != 7 && i != 6) {
      Log.d("ProfileInstaller", resultId);
    } else {
      Log.e("ProfileInstaller", resultId, (Throwable) result);
    }
    ((ProfileInstallReceiver) this.subject).setResultCode(i);
  }

  @Override
  public Object y(V1.t_2 descriptor, Object data) {
    J1.j_2.f(descriptor, "descriptor");
    return new P1.E_2((C_2) this.subject, descriptor);
  }

  @Override
  public V1.t_2 build() {
    return (N2.b_2) subject;
  }

  @Override
  public void n() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public Object invoke() {
    switch (tag1) {
      default:
        // Default branch: for each name from scope.e.k, adds the collections that scope.b and
        // scope.c return for it into one HashSet. An element produced for several names, or by
        // both, therefore appears once.
        Y1.o_2 scope = (Y1.o_2) subject;
        var result = new HashSet<>();
        for (u2.f_2 name : (Set<u2.f_2>) scope.e.k.invoke()) {
          if (name == null) Y1.o_2.h(5);
          result.addAll((Collection) scope.b.invoke(name));
          result.addAll((Collection) scope.c.invoke(name));
        }
        return result;
      // Tag 24: subject is a v_2 whose d_2 supplies the upper bounds and whose c_3 name goes into
      // the label passed with them to M1.x_2.u.
      case 24:
        var typeParameter = (v_2) subject;
        var descriptor = (Y1.g_2) typeParameter.d_2;
        return M1.x_2
            .u(
                "Scope for type parameter " + ((u2.f_2) typeParameter.c_3).b(),
                descriptor.getUpperBounds());
    }
  }

  @Override
  public Object A() {
    switch (tag1) {
      default:
        // Default branch: subject is a Constructor called with no arguments. An exception thrown
        // by the constructor body is rethrown wrapped around its own cause, so callers see the
        // original exception rather than InvocationTargetException. Instantiation and access
        // failures are wrapped as they are.
        final Constructor ctor = (Constructor) subject;
        try { return ctor.newInstance(); }
        catch (final InstantiationException ex) { String message = "Failed to invoke constructor '" + R0.c_2.b(ctor) + "' with no args"; throw new RuntimeException(message, ex); }
        catch (final InvocationTargetException ex) { String message = "Failed to invoke constructor '" + R0.c_2.b(ctor) + "' with no args"; throw new RuntimeException(message, ex.getCause()); }
        catch (final IllegalAccessException ex) { f1.a_2 helper = R0.c_2.a; throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", ex); }
      case 10:
        // Tag 10: subject is a raw Class instantiated through O0.w_2.a; any failure is wrapped
        // with the type named in the message.
        final Class<?> rawType = (Class<?>) subject;
        try { return O0.w_2.a.a(rawType); }
        catch (final Exception ex) { String message = "Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."; throw new RuntimeException(message, ex); }
    }
  }

  @Override
  public V1.s_2 m() {
    return this;
  }

  @Override
  public V1.s_2 w(int modality) {
    H2.b_2.u("modality", modality);
    return this;
  }

  @Override
  public V1.s_2 I(W1.h_2 annotations) {
    J1.j_2.f(annotations, "additionalAnnotations");
    return this;
  }

  /** Opens the system details page of this app from the activity held in {@link #subject}. */
  public void openAppSettings() {
    // Both branches build the same intent for the same package, including FLAG_ACTIVITY_NEW_TASK.
    // Tag 22 starts it from an AddActivity subject, and every other tag from a MainActivity
    // subject.
    switch (tag1) {
      default:
        {
          var intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse("package:com.samsung.android.app.edgetouch"));
          intent.setFlags(268435456
              | Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
          ((MainActivity) subject).startActivity(intent);
          return;
        }
      case 22:
        {
          var intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse("package:com.samsung.android.app.edgetouch"));
          intent.setFlags(268435456
              | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
              | Intent.FLAG_ACTIVITY_NEW_TASK);
          ((AddActivity) subject).startActivity(intent);
        }
    }
  }

  public void setFraction2(float f) {
    ((WindowInsetsAnimation) subject).setFraction(f);
  }

  @Override
  public Object J(V1.e descriptor, Object data) {
    return null;
  }

  @Override
  public void a(M1.x_2 initialization) {
    String ToastCompat = "EmojiCompatInitializer";
    final androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2(ToastCompat);
    final long StaticReflectionLiteResolver = 15;
    // The pool has no core threads, at most one worker from threadFactory, and a queue with no
    // capacity given. Submitted tasks therefore run one after another, and the idle worker ends
    // after 15 seconds.
    ThreadPoolExecutor executor =
      new ThreadPoolExecutor(
        /* corePoolSize= */ 0,
        /* maximumPoolSize= */ 1,
        /* keepAliveTime= */ StaticReflectionLiteResolver,
        TimeUnit.SECONDS,
        new LinkedBlockingDeque(),
        threadFactory);
    executor.allowCoreThreadTimeOut(true);
    executor.execute(
      new androidx.emoji2.text.j_2(this, initialization, executor));
  }

  @Override
  public Iterable t(Object object) {
    // Maps each supertype of the given descriptor to the subject's f result for its class, keeping
    // supertype order. A supertype is left out when its classifier's a() is not a V1.e or when f
    // returns null, so the list can be shorter than the supertypes or empty.
    var it = (V1.e) object;
    var this$0 = (U1.o_2) subject;

    J1.j_2.f(this$0, "this$0");
    Iterable k = it.H().k();
    J1.j_2.e(k, "it.typeConstructor.supertypes");
    ArrayList collectionSizeOrDefault = new ArrayList<i2.i_2>();
    Iterator iterator = k.iterator();
    while (iterator.hasNext()) {
      final y_2 supertype = (y_2) iterator.next();
      final U1.o_2 p1 = this$0;
      V1.g_2 classifier = supertype.J0().j();
      var classIfExists = classifier == null ? null : classifier.a();
      i2.i_2 found;
      V1.e classDescriptor;
      if ((classIfExists instanceof V1.e)) {
        classDescriptor = (V1.e) classIfExists;
      } else {
        classDescriptor = null;
      }

      if (classDescriptor != null) {
        found = p1.f(classDescriptor);
      } else {
        found = null;
      }
      if (found != null) {
        collectionSizeOrDefault.add(found);
      }
    }
    return collectionSizeOrDefault;
  }
}
