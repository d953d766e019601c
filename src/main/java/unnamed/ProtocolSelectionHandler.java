/*
 * Answers method calls on a dynamic proxy for protocol negotiation by matching method name, return
 * type and argument count, and records the outcome in selectedProtocol and unsupported. Calls that
 * match no known pattern are forwarded to this handler object by reflection.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ProtocolSelectionHandler implements InvocationHandler {
   public final ArrayList protocols;
   public String selectedProtocol;
   public boolean unsupported;

   public ProtocolSelectionHandler(ArrayList protocols) {
      this.protocols = protocols;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
      String name = method.getName();
      Class<?> retType = method.getReturnType();
      if (args == null) {
          args = EmptyBytes.EMPTY;
      }
      // "supports" is answered true whatever the arguments.
      if(name.equals("supports") && boolean.class == retType) {// supports
         return true;
      } else if (name.equals("unsupported") && void.class == retType) {// unsupported
         this.unsupported = true;
         return null;
      } else if (name.equals("protocols") && args.length == 0) {// protocols
         return this.protocols;
      } else if ((name.equals("selectProtocol") || name.equals("select")) && String.class == retType &&
      args.length == 1 && args[0] instanceof List) {// select or selectProtocol
         List<String> offered = (List)args[0];
         // loop to check if we support one of their protocols
         int sz = offered.size();
         int i = 0;
         for(; i < sz; ++i) {
            // Walks the peer's list in its own order, so the first offered name that is also in
            // protocols wins. For example, offered [h2, http/1.1] with protocols [http/1.1]
            // selects http/1.1.
            if (this.protocols.contains(offered.get(i))) {
               return (this.selectedProtocol = offered.get(i));
            }
         }
         return (this.selectedProtocol = (String)this.protocols.get(0));// if no supported protocol found select our first supported
      } else if ((name.equals("protocolSelected") || name.equals("selected")) && args.length == 1) {// selected
         this.selectedProtocol = (String)args[0];// just set selectedProtocol based on arg
         return null;
      }
      // Reflectively calls the same Method on this handler, which suits methods the class itself
      // has, such as those from Object.
      return method.invoke(this, args);
   }
}
