// Stand-in for the outside rendering framework's event handler (com.vivo.advv.vaf.virtualview.event.IEventProcessor).
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
