<html><body><h1>Banner 1</h1><p>New beats in the store.</p></body></html>
