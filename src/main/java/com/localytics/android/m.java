/*
 * Runnable that forwards a key, an attribute map and a time to d_3.a(key, map, time). When
 * i.a(d_3.a) returns null, it first copies into a sorted TreeMap only those entries whose keys are
 * among the ten constants d.a to d.j. It then calls d_3.a(false, copy) before the forward and
 * d_3.a(copy) after it.
 */
package com.localytics.android;

import java.util.Map;
import java.util.TreeMap;

final class m implements Runnable
{
	private i d_3;
	private String a;
	private Map b;
	private Long c;
	
	m(i owner, String key, Map attributes, Long eventTime)
	{
		this.d_3 = owner;
		this.a = key;
		this.b = attributes;
		this.c = eventTime;
	}
	
	public final void run()
	{
		if(i.a(d_3.a) != null)
		{
			d_3.a(a, b, c);
		}
		else
		{
			Map campaignsInfo = null;
			
			// Example: attributes {d.c: x, other: y} give a copy holding only d.c. A null map, or
			// one with none of the ten keys, leaves the copy null, and that null is still passed
			// to both calls.
			if(b != null && (b.containsKey(d.a) || b.containsKey(d.b) || b.containsKey(d.c) || b.containsKey(d.d) || b.containsKey(d.e) || b.containsKey(d.f) || b.containsKey(d.g) || b.containsKey(d.h) || b.containsKey(d.i) || b.containsKey(d.j)))
			{
				campaignsInfo = new TreeMap();
				
				if(b.containsKey(d.a))
				{
					campaignsInfo.put(d.a, b.get(d.a));
				}
				if(b.containsKey(d.b))
				{
					campaignsInfo.put(d.b, b.get(d.b));
				}
				if(b.containsKey(d.c))
				{
					campaignsInfo.put(d.c, b.get(d.c));
				}
				if(b.containsKey(d.d))
				{
					campaignsInfo.put(d.d, b.get(d.d));
				}
				if(b.containsKey(d.e))
				{
					campaignsInfo.put(d.e, b.get(d.e));
				}
				if(b.containsKey(d.f))
				{
					campaignsInfo.put(d.f, b.get(d.f));
				}
				if(b.containsKey(d.g))
				{
					campaignsInfo.put(d.g, b.get(d.g));
				}
				if(b.containsKey(d.h))
				{
					campaignsInfo.put(d.h, b.get(d.h));
				}
				if(b.containsKey(d.i))
				{
					campaignsInfo.put(d.i, b.get(d.i));
				}
				if(b.containsKey(d.j))
				{
					campaignsInfo.put(d.j, b.get(d.j));
				}
			}
			d_3.a(false, campaignsInfo); 
			d_3.a(a, b, c);
			d_3.a(campaignsInfo);
		}
	}
}
