/*
 * Static helpers that initialize TypeCore and build the Types variants from strings; each create
 * method passes its arguments straight to the matching constructor.
 */
package factory;

import types.TypeCore;
import types.Types;

public class TypeFactory {

    public static Types.TripleType createTriple(String first , String second , String third){
        return new Types.TripleType(first,second,third);
    }

    public static Types.SingleType createSingle(String s){
        return new Types.SingleType(s);
    }

    public static void initCore(){
        TypeCore.init();
    }

    public static Types.KeyedType createKeyed(String s){
        return new Types.KeyedType(s);
    }

    public static Types.NamedType createNamed(String s){
        return new Types.NamedType(s);
    }
}
