// Stand-in for the host platform: the type service; no member of it is called here.
package com.torneno.suiteapi.type;

public class TypeService {
}
