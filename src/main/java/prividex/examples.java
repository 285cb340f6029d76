/*
 * Backs a Java class with Clojure functions kept in private vars of the prividex.examples
 * namespace. The static block interns one var per method, then loads the namespace so it can bind
 * them. Each method reads its var at call time: if it is bound, the function gets the instance and
 * any arguments; if not, Object's behaviour is used, except main, which throws.
 */
package prividex;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class examples {
    private static final Var mainVar;
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;

    static {
        // Interning happens before the namespace loads, so the vars exist from here on even if the
        // load never binds them.
        mainVar = Var.internPrivate("prividex.examples","-main");
        equalsVar = Var.internPrivate("prividex.examples","-equals");
        toStringVar = Var.internPrivate("prividex.examples","-toString");
        hashCodeVar = Var.internPrivate("prividex.examples","-hashCode");
        cloneVar = Var.internPrivate("prividex.examples","-clone");
        ((IFn) RT.var("clojure.core", "load")).invoke("/prividex/examples");
    }

    public boolean equals(Object o) {
        Var v = equalsVar;
        IFn f = (IFn) (v.isBound() ? v.get() : null);
        if (f != null)
            return (Boolean) f.invoke(this, o);
        return super.equals(o);
    }

    public String toString() {
        Var v = toStringVar;
        IFn f = (IFn) (v.isBound() ? v.get() : null);
        if (f != null)
            return (String) f.invoke(this);
        return super.toString();
    }

    public int hashCode() {
        Var v = hashCodeVar;
        IFn f = (IFn) (v.isBound() ? v.get() : null);
        // Any Number return works; a Clojure Long is narrowed by intValue.
        if (f != null)
            return ((Number) f.invoke(this)).intValue();
        return super.hashCode();
    }

    public Object clone() {
        // The catch lets a checked exception, such as one from super.clone, escape without a
        // throws clause.
        try {
            Var v = cloneVar;
            IFn f = (IFn) (v.isBound() ? v.get() : null);
            if (f != null)
                return f.invoke(this);
            return super.clone();
        } catch(Throwable t){
            throw rethrow(t);
        }
    }

    public static void main(String[] args){
        IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);
        // Each element of args becomes its own argument to -main.
        if (f != null)
            f.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("prividex.examples/-main not defined");
    }

    // Throws any Throwable unchecked, bypassing the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
        // T is erased, so this cast never checks and t is thrown unchanged.
        throw (T)t;
    }
}
